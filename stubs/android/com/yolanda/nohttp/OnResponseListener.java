/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): the callbacks of a
 * request added to a RequestQueue. They arrive on the main thread in the order onStart, then
 * onSucceed or onFailed, then onFinish.
 */
package com.yolanda.nohttp;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
