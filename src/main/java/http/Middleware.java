/*
 * Base step whose defaults decline both hooks, so a subclass overrides only the phase it handles.
 */
package http;

import app.download.ErrorResult;
import future.Result;

// A step of the network client: handle takes a request by opening its socket (null when the
// request is not for it); intercept takes the exchange on a connected socket (false when not).
public abstract class Middleware {

    public Result handle(ErrorResult data) {
        return null;
    }

    public boolean intercept(ErrorResult data) {
        return false;
    }
}
