/*
 * Stand-in for org.apache.harmony.javax.security.sasl.SaslException, the SASL exception of the
 * Apache Harmony SASL classes that XMPP/SASL libraries repackage for Android (the same type as
 * javax.security.sasl.SaslException). Only the constructors the code uses.
 */
package org.apache.harmony.javax.security.sasl;

import java.io.IOException;

public class SaslException extends IOException {

	public SaslException() {
		super();
	}

	public SaslException(String detail) {
		super(detail);
	}

	public SaslException(String detail, Throwable cause) {
		super(detail, cause);
	}
}
