// Stand-in for the Qiniu upload SDK, under the obfuscated name the app calls (com.h.a.a.p = ResponseInfo):
// the outcome of one upload to the app's server stand-in.
package com.h.a.a;

public final class p {
    /** The HTTP status, or a negative code for a failure before any answer (-1 network, -2 cancelled, -3 bad file, -4 bad token). */
    public final int a;
    /** The error text, null on success. */
    public final String e;

    public p(int statusCode, String error) {
        this.a = statusCode;
        this.e = error;
    }

    /** True when the server stored the file (HTTP 200 and no error). */
    public boolean c() {
        return a == 200 && e == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + a + ", error:" + e + "}";
    }
}
