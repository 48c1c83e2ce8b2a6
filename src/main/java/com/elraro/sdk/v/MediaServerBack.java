/*
 * Reply to a login attempt. ConnectThread treats nResult above zero as success, and uses strCode
 * only when nResult equals ConstValue.MEDIA_ERROR_BACK.
 */
package com.elraro.sdk.v;

public class MediaServerBack {
    private int nResult = 0;
    private String strCode;
    /**
     * Defaults to "0", the same extra string ConnectThread sends with its own errors.
     */
    private String strExtra = "0";

    public String getStrCode() {
        return this.strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    public String getStrExtra() {
        return this.strExtra;
    }

    public void setStrExtra(String strExtra) {
        this.strExtra = strExtra;
    }

    public int getnResult() {
        return this.nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public MediaServerBack() {
    }
}
