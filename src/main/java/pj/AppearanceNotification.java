/*
 * Values passed to AppearanceListener.onAppearanceChanged; ALL covers every part at once.
 */
package pj;

/**
 * Which part of the app's appearance changed.
 */
public enum AppearanceNotification {
    APPEARANCE_NOTIFICATION_ALL,
    APPEARANCE_NOTIFICATION_COLOR,
    APPEARANCE_NOTIFICATION_STYLE
}
