/*
 * Stand-in for the app's HTTP backend (part: raw replies). An endpoint returns one of these when
 * its reply is not JSON built from an object: plain text, an HTML page, a file, or a bare status.
 */
package backend;

import java.nio.charset.StandardCharsets;

public class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Text sent exactly as given (e.g. a bare role name or a JSON text built by hand). */
    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply status(int status, String message) {
        return new Reply(status, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
