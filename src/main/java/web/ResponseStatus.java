/*
 * Each constant pairs a numeric code with the reason phrase that WebResponse writes into the
 * status line.
 */
package web;

/**
 * HTTP response statuses of the local web server.
 */
public enum ResponseStatus {
    OK(200, "OK"),
    NOT_FOUND(404, "Not Found");

    public final int code;
    public final String reason;

    ResponseStatus(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
