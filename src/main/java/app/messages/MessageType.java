package app.messages;

/** Kinds of in-app notifications sent when a list setting changes. */
public enum MessageType {
    SORT_NOTIFICATION,
    FILTER_NOTIFICATION
}
