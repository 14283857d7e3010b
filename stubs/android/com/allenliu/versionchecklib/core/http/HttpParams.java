/*
 * Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib, not served by any
 * registry): the parameters sent with the version request, by name, in insertion order.
 */
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
