/*
 * The single user event kind; UserLogoutTask sends LogOut as onUserLogout.
 */
package viewer;

public enum UserEvent {
    LogOut
}
