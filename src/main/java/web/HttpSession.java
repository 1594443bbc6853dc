/*
 * A mutable holder. WebServer sets path already URL-decoded and with the query string removed.
 */
package web;

/**
 * One request the local web server is serving: the requested path.
 */
public class HttpSession {
    public String path;
}
