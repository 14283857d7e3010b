/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): the HTTP methods
 * the app's requests use.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET,
    POST
}
