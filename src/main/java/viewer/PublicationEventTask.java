/*
 * Runnable that delivers one publication event to each registered publication delegate, in
 * registration order. The switch maps every PublicationEvent value to one callback. Only Error and
 * DisplayError also pass the stored exception; every other case ignores it. A null publication
 * ends the task before any delegate is called, whatever the type.
 */
package viewer;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import java.util.Iterator;

import compat.ViewUtilsImpl;

public final class PublicationEventTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCPublication publication;
    public final PublicationEvent type;
    public final PSCException exception;

    public PublicationEventTask(DelegateRegistry dispatcher, PSCPublication publication, PublicationEvent type, PSCException exception) {
        this.dispatcher = dispatcher;
        this.publication = publication;
        this.type = type;
        this.exception = exception;
    }

    public final void run() {
        if (this.publication != null) {
            this.publication.getName();
        }
        ViewUtilsImpl.getDefault();
        this.type.name();
        // The null check comes before the switch, so delegates are never called with a null
        // publication.
        if (this.publication == null) {
            ViewUtilsImpl.getDefault();
            this.type.name();
            return;
        }
        Iterator iterator;
        switch (this.type) {
            // Start, Progress, Finish and Error go to the download callbacks.
            case Start:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDownloadStart(this.publication);
                break;
            case Progress:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDownloadProgress(this.publication);
                break;
            case Finish:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDownloadFinish(this.publication);
                break;
            // Error forwards the exception, which may be whatever the dispatcher was given, null
            // included.
            case Error:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDownloadError(this.publication, this.exception);
                break;
            // Update is reported as onPublicationUpdated.
            case Update:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationUpdated(this.publication);
                break;
            // Display and DisplayError go to the displayed and display-error callbacks;
            // DisplayError carries the exception.
            case Display:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDisplayed(this.publication);
                break;
            case DisplayError:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationDisplayError(this.publication, this.exception);
                break;
            // Reloading and Reload are separate steps: Reloading goes to onPublicationReloading
            // and Reload to onPublicationReloaded.
            case Reloading:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationReloading(this.publication);
                break;
            case Reload:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationReloaded(this.publication);
                break;
            // BackPressed and Close go to their own callbacks with no exception.
            case BackPressed:
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationBackPressed(this.publication);
                break;
            case Close:
                // With an empty list, no callback runs and the event is dropped.
                for (iterator = this.dispatcher.publicationDelegates.iterator(); iterator.hasNext(); )
                    ((PSCViewer.PSCPublicationDelegate) iterator.next()).onPublicationClosed(this.publication);
                break;
        }
    }
}
