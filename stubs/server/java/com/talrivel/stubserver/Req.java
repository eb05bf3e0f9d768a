// Part of the stand-in backend (stubs/server) for the app's server, which cannot be had here.
package com.talrivel.stubserver;

import java.util.Map;

/**
 * One request as a handler sees it: method, path, the part of the path after a prefix route
 * ({@link #tail}) and the parameters (GET query and x-www-form-urlencoded body, UTF-8, merged).
 */
public class Req {
    public final String method;
    public final String path;
    /** What follows the registered prefix (prefix routes only, "" otherwise), without a leading '/'. */
    public final String tail;
    public final Map<String, String> params;
    /** "http://host:port" as the client addressed this server. */
    public final String origin;

    Req(String method, String path, String tail, Map<String, String> params, String origin) {
        this.method = method;
        this.path = path;
        this.tail = tail;
        this.params = params;
        this.origin = origin;
    }

    /** The parameter, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The parameter as an int, or {@code def} when absent or not a number. */
    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The tail as an int (e.g. QUESTIONLIST + courseId), or {@code def}. */
    public int tailNum(int def) {
        try {
            return Integer.parseInt(tail.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A path on this server as an absolute URL (e.g. a download link). */
    public String abs(String path) {
        return origin + (path.startsWith("/") ? path : "/" + path);
    }
}
