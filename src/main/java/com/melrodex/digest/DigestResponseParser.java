package com.melrodex.digest;

import java.util.Iterator;

import org.apache.harmony.javax.security.sasl.SaslException;

/**
 * This class holds the response auth value, if any, from a digest-response.
 */
class DigestResponseParser {
	private String responseAuth = null;

	DigestResponseParser(byte[] response) {
		DirectiveParser parser = new DirectiveParser(response);

		try {
			parser.parseDirectives();
			parseResponseAuth(parser);
		} catch (SaslException ignore) {
			// a malformed response or a missing rspauth leaves responseAuth null
	    }
	}

	public String getResponseAuth() {
		return responseAuth;
	}

	/**
	 * If several rspauth directives occur, the last one wins. Having none throws, which the
	 * constructor turns into a null result.
	 */
	void parseResponseAuth(DirectiveParser parser) throws SaslException {
		Directive directive;
		for (Iterator it = parser.getIterator(); it.hasNext();) {
			directive = (Directive) it.next();
			if (directive.getName().equals("rspauth")) 
				responseAuth = directive.getValue();
		}

		if(responseAuth == null){
			throw new SaslException("Missing response-auth directive.");
		}
	}
}
