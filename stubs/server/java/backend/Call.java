/*
 * Stand-in for the app's HTTP backend (part: one request). Gathers the parameters the app sends,
 * merged from the query string, an x-www-form-urlencoded body, a JSON object body and the fields
 * of a multipart/form-data body, and keeps the files of multipart parts (saved by the server).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {

    /** A file sent in a multipart part, already saved under the server's upload folder. */
    public static class Upload {
        /** The part name, e.g. "f_file[]1". */
        public final String field;
        /** The file name the client gave. */
        public final String fileName;
        /** The path to store in a record, "/upload/<saved name>" (relative to the base URL). */
        public final String path;
        /** The full address the server serves the file at. */
        public final String url;
        public final long size;

        Upload(String field, String fileName, String path, String url, long size) {
            this.field = field;
            this.fileName = fileName;
            this.path = path;
            this.url = url;
            this.size = size;
        }
    }

    public final BackendServer server;
    public final Store store;
    /** The path after the base URL, e.g. "Hall/api/loginVerify". */
    public final String path;
    public final String method;
    private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    private final List<Upload> uploads = new ArrayList<Upload>();

    Call(BackendServer server, String path, String method) {
        this.server = server;
        this.store = server.store;
        this.path = path;
        this.method = method;
    }

    /** The first non-empty value among the names (tried in order), or null. */
    public String param(String... names) {
        for (String name : names) {
            List<String> values = params.get(name);
            if (values != null) {
                for (String value : values) {
                    if (value != null && !value.isEmpty()) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    /** The ids sent as one comma-separated parameter ("3,7" or "'3','7'"), quotes and blanks dropped. */
    public List<String> ids(String name) {
        List<String> ids = new ArrayList<String>();
        String batch = param(name);
        if (batch != null) {
            for (String id : batch.split(",")) {
                String clean = id.replace("'", "").trim();
                if (!clean.isEmpty()) {
                    ids.add(clean);
                }
            }
        }
        return ids;
    }

    /** The parameter as a number; def when it is missing or not a number. */
    public int intParam(String name, int def) {
        String value = param(name);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value sent under the name (a repeated key gives several). */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    /** The first value of every parameter, as a new record to store. */
    public Map<String, Object> fields() {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            record.put(entry.getKey(), entry.getValue().isEmpty() ? "" : entry.getValue().get(0));
        }
        return record;
    }

    /** All files sent with the request, in the order of their parts. */
    public List<Upload> uploads() {
        return new ArrayList<Upload>(uploads);
    }

    /** The stored paths ("/upload/<name>") of the files sent, in the order of their parts. */
    public List<String> uploadPaths() {
        List<String> paths = new ArrayList<String>();
        for (Upload upload : uploads) {
            paths.add(upload.path);
        }
        return paths;
    }

    /** True when the text is null or only blanks. */
    public static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(name, values);
        }
        values.add(value);
    }

    /** Reads the query string and the body of the exchange. */
    static Call read(BackendServer server, HttpExchange exchange, String path) throws IOException {
        Call call = new Call(server, path, exchange.getRequestMethod());
        call.addForm(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return call;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String lower = contentType == null ? "" : contentType.toLowerCase();
        Charset charset = charsetOf(contentType);
        if (lower.startsWith("multipart/form-data")) {
            call.addMultipart(body, boundaryOf(contentType), charset);
        } else {
            String text = new String(body, charset);
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                call.addJson(trimmed);
            } else {
                call.addForm(trimmed, charset);
            }
        }
        return call;
    }

    private void addForm(String form, Charset charset) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(name, charset), decode(value, charset));
        }
    }

    /** Top-level fields of a JSON object body; nested values are kept as their JSON text. */
    private void addJson(String json) {
        try {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonNull()) {
                    add(entry.getKey(), "");
                } else if (value.isJsonPrimitive()) {
                    add(entry.getKey(), value.getAsString());
                } else {
                    add(entry.getKey(), value.toString());
                }
            }
        } catch (RuntimeException e) {
            // not a JSON object after all: nothing to add
        }
    }

    private void addMultipart(byte[] body, String boundary, Charset charset) throws IOException {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineEnd(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            } else if (partEnd >= 1 && body[partEnd - 1] == '\n') {
                partEnd -= 1;
            }
            addPart(body, partStart, partEnd, charset);
            start = next;
        }
    }

    private void addPart(byte[] body, int from, int to, Charset charset) throws IOException {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, headerEnd, from);
        int contentStart = split + headerEnd.length;
        if (split < 0 || split > to) {
            split = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (split < 0 || split > to) {
                return;
            }
            contentStart = split + 2;
        }
        String headers = new String(body, from, split - from, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (line.toLowerCase().startsWith("content-disposition")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            }
        }
        if (name == null) {
            return;
        }
        int length = Math.max(0, to - contentStart);
        if (fileName != null) {
            byte[] content = new byte[length];
            System.arraycopy(body, contentStart, content, 0, length);
            String saved = server.saveUpload(fileName, content);
            uploads.add(new Upload(name, fileName, "/upload/" + saved, server.fileUrl("/upload/" + saved), length));
        } else {
            add(name, new String(body, contentStart, length, charset));
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int at) {
        if (at < body.length && body[at] == '\r') {
            at++;
        }
        if (at < body.length && body[at] == '\n') {
            at++;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String text, Charset charset) {
        try {
            return URLDecoder.decode(text, charset.name());
        } catch (IllegalArgumentException e) {
            // a stray '%' that starts no escape: keep the text as sent
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String value = p.substring(9).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String piece : contentType.split(";")) {
                String p = piece.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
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
}
