/*
 * Callback carrying request code, result code string and payload.
 */
package com.api.request;

public abstract interface ResponseListener
{
  public abstract void onResponse(int requestCode, String resultCode, Object result);
}
