/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): one HTTP request,
 * made by NoHttp.create*Request and run by a RequestQueue. It keeps the added parameters, headers,
 * timeouts and cancel sign, and performs the exchange with HttpURLConnection: GET sends the
 * parameters in the query string, POST as an application/x-www-form-urlencoded UTF-8 body, or as
 * multipart/form-data once a FileBinary has been added.
 */
package com.yolanda.nohttp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike NoHttp, which keeps a cookie store and resends cookies on later requests, this stub has
 * no cookie handling of its own; a cookie reaches the server only if it is passed through
 * setHeader.
 */
public abstract class Request<T> {

    private static final String UTF_8 = "UTF-8";
    private static final String LINE_END = "\r\n";

    private final String url;
    private final RequestMethod method;
    /** Parameters in the order added; each value is a String or a FileBinary. */
    private final List<Object[]> params = new ArrayList<Object[]>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private boolean multipart;
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private Object cancelSign;
    private volatile boolean canceled;
    /** Response code of the last exchange, -1 while none has been received. */
    private int responseCode = -1;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the reply body into the type this request hands to onSucceed. */
    protected abstract T parseResponse(String body) throws Exception;

    public void add(String key, String value) {
        params.add(new Object[]{key, value});
    }

    public void add(String key, int value) {
        params.add(new Object[]{key, String.valueOf(value)});
    }

    public void add(String key, FileBinary binary) {
        params.add(new Object[]{key, binary});
        multipart = true;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    /** Sets a request header; it replaces the one the request would send by itself (e.g. Content-Type). */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    String url() {
        return url;
    }

    Object getCancelSign() {
        return cancelSign;
    }

    boolean isCanceled() {
        return canceled;
    }

    void cancel() {
        canceled = true;
    }

    int getResponseCode() {
        return responseCode;
    }

    /**
     * Performs the exchange on the calling thread and returns the parsed body. A reply outside
     * 2xx is thrown as an IOException; getResponseCode() tells the code afterwards.
     */
    T perform() throws Exception {
        String target = url;
        if (method == RequestMethod.GET && !params.isEmpty()) {
            String query = encodeForm();
            if (target.endsWith("?") || target.endsWith("&")) {
                target = target + query;
            } else if (target.contains("?")) {
                target = target + "&" + query;
            } else {
                target = target + "?" + query;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            connection.setUseCaches(false);
            // Only POST writes a body and only GET puts the parameters into the query, so for any
            // other method the added parameters are not sent at all; NoHttp itself sends them as a
            // body for methods that allow one, such as PUT.
            if (method == RequestMethod.POST) {
                writeBody(connection);
            } else {
                applyHeaders(connection);
            }
            responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    error.close();
                }
                throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage() + ": " + target);
            }
            InputStream in = connection.getInputStream();
            String body;
            try {
                body = new String(readAll(in), charsetOf(connection.getContentType()));
            } finally {
                in.close();
            }
            return parseResponse(body);
        } finally {
            connection.disconnect();
        }
    }

    private void applyHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    private void writeBody(HttpURLConnection connection) throws IOException {
        connection.setDoOutput(true);
        if (multipart) {
            String boundary = "----NoHttpBoundary" + System.currentTimeMillis();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            applyHeaders(connection);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            try {
                writeMultipart(out, boundary);
            } finally {
                out.close();
            }
        } else {
            byte[] body = encodeForm().getBytes(UTF_8);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            applyHeaders(connection);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
    }

    private String encodeForm() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Object[] param : params) {
            if (!(param[1] instanceof FileBinary)) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = param[1] == null ? "" : (String) param[1];
                form.append(URLEncoder.encode((String) param[0], UTF_8)).append('=').append(URLEncoder.encode(value, UTF_8));
            }
        }
        return form.toString();
    }

    /** Text parameters become form fields; each FileBinary with a readable file becomes a file part. */
    private void writeMultipart(DataOutputStream out, String boundary) throws IOException {
        for (Object[] param : params) {
            String key = (String) param[0];
            if (param[1] instanceof FileBinary) {
                FileBinary binary = (FileBinary) param[1];
                File file = binary.getFile();
                if (file == null || !file.isFile()) {
                    continue;
                }
                out.write(("--" + boundary + LINE_END).getBytes(UTF_8));
                out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + binary.getFileName() + "\"" + LINE_END).getBytes(UTF_8));
                out.write(("Content-Type: " + binary.getMimeType() + LINE_END + LINE_END).getBytes(UTF_8));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes(UTF_8));
            } else {
                String value = param[1] == null ? "" : (String) param[1];
                out.write(("--" + boundary + LINE_END).getBytes(UTF_8));
                out.write(("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END).getBytes(UTF_8));
                out.write(("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes(UTF_8));
                out.write(value.getBytes(UTF_8));
                out.write(LINE_END.getBytes(UTF_8));
            }
        }
        out.write(("--" + boundary + "--" + LINE_END).getBytes(UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The charset named in a Content-Type header, UTF-8 when none is named. */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName(UTF_8);
    }
}
