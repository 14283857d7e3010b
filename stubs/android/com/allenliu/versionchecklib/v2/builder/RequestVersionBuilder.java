/*
 * Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib, not served by any
 * registry): collects where and how to ask for the latest version; request(...) hands over to a
 * DownloadBuilder, whose executeMission sends it.
 */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {

    private HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    private String requestUrl;
    private HttpParams requestParams = new HttpParams();

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public RequestVersionBuilder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(requestMethod, requestUrl, requestParams, listener);
    }
}
