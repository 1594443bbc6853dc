/*
 * Four notification kinds: one for filters and three telling how much of the appearance changed.
 */
package appearance;

/**
 * Kinds of in-app notifications: list filter changes, and appearance changes (all,
 * colors only, style only).
 */
public enum NotificationType {
    FILTER_NOTIFICATION,
    APPEARANCE_NOTIFICATION_ALL,
    APPEARANCE_NOTIFICATION_COLOR,
    APPEARANCE_NOTIFICATION_STYLE
}
