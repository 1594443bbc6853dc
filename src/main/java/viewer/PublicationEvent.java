/*
 * Selects which publication delegate callback PublicationEventTask invokes; eleven kinds in all.
 */
package viewer;

public enum PublicationEvent {
    Start,
    Progress,
    Finish,
    Error,
    Update,
    Display,
    DisplayError,
    Reloading,
    Reload,
    BackPressed,
    Close
}
