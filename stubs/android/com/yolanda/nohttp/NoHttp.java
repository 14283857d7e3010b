/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): the factory the app
 * uses for request queues and for requests whose reply is a String, a JSONObject or a JSONArray.
 */
package com.yolanda.nohttp;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoHttp {

    private NoHttp() {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parseResponse(String body) {
                return body;
            }
        };
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<JSONObject>(url, method) {
            @Override
            protected JSONObject parseResponse(String body) throws Exception {
                return new JSONObject(body);
            }
        };
    }

    public static Request<JSONArray> createJsonArrayRequest(String url, RequestMethod method) {
        return new Request<JSONArray>(url, method) {
            @Override
            protected JSONArray parseResponse(String body) throws Exception {
                return new JSONArray(body);
            }
        };
    }
}
