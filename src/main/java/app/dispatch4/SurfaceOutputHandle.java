/*
 * Its only field is mutable and stays null until a close completer is assigned.
 */
package app.dispatch4;

import futures.CompletionCallback;

/** A surface output handed to a consumer; closeCompleter completes its close future. */
public class SurfaceOutputHandle {

    public CompletionCallback closeCompleter;
}
