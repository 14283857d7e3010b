/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): the result handed to
 * OnResponseListener.onSucceed, holding the parsed reply body.
 */
package com.yolanda.nohttp;

public interface Response<T> {

    /** The reply body, parsed as the request asked (String, JSONObject or JSONArray). */
    T get();
}
