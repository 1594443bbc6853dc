/*
 * Answers user queries by reading the session store and the channel registry singletons on every
 * call, so the results follow sign-in changes and nothing is cached.
 */
package user;

import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;

import java.util.ArrayList;

import app.holder.SessionStore;
import registry.ChannelRegistry;

/** The signed-in user of the session, read at each call. */
public class UserImpl extends PSCUser {

    @Override
    public boolean isLogged() {
        return SessionStore.getInstance().getCurrentUser() != null;
    }

    /** The id of the signed-in user, null when no one is signed in. */
    @Override
    public String getId() {
        // Reads the current user once, so the null check and getId use the same model.
        PSCUserModel model = SessionStore.getInstance().getCurrentUser();
        return model != null ? model.getId() : null;
    }

    /** The publications of the current channel that belong to the user. */
    @Override
    public ArrayList<PSCPublication> getPublications() {
        ArrayList<PSCPublication> mine = new ArrayList<>();
        // The registry's current value is cast to a channel; a null channel or a null publication
        // list gives an empty list rather than null.
        PSCChannel channel = (PSCChannel) ChannelRegistry.getInstance().current;
        if (channel != null && channel.getPublications() != null) {
            for (PSCPublication publication : channel.getPublications()) {
                // Keeps only the publications whose isMy() is true, in the channel's order.
                if (publication.isMy()) {
                    mine.add(publication);
                }
            }
        }
        return mine;
    }
}
