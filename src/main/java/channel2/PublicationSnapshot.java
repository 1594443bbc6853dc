/*
 * Holds the publication list captured before a resync so that ChannelTask mode 1 can compare
 * counts.
 */
package channel2;

import bindings.BaseTask;

import java.util.ArrayList;

public final class PublicationSnapshot extends BaseTask {

    public final ArrayList publications;

    public PublicationSnapshot(ArrayList publications) {
        this.publications = publications;
    }
}
