/*
 * Abstract user contract with login state, an id and the user's publications, plus a completion
 * callback and an empty token callback type.
 */
package com.dratazo.sdk.external;

import java.util.ArrayList;

public abstract class PSCUser {
    public abstract static class PSCUserCallback {
        public abstract void onComplete(PSCUser user);
    }

    public abstract static class PSCTokenCallback {}

    public abstract boolean isLogged();

    public abstract String getId();

    public abstract ArrayList<PSCPublication> getPublications();
}
