/*
 * Receives an init outcome code, the collected objects keyed by request id, and the deciding
 * request id.
 */
package com.api.request;

import java.util.HashMap;

public abstract interface InitCallback {

    void onResult(String code, HashMap<Integer, Object> results, int failedMethod);
}
