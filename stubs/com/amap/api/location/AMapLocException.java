// Stand-in for the AMap location SDK (AMapLocException, the error of a fix; a() = its code, 0 = success).
package com.amap.api.location;

/**
 * Unlike AMap's class, which is an Exception, this stub is a plain object: it cannot be thrown or
 * caught and is only carried on a fix.
 */
public class AMapLocException {
    private final int errorCode;
    private final String message;

    public AMapLocException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int a() {
        return errorCode;
    }

    public String getErrorMessage() {
        return message;
    }
}
