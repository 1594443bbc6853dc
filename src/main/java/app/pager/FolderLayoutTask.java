/*
 * Holds a final reference to one folder activity, so each task belongs to exactly one screen.
 */
package app.pager;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * The layout pass of a project folder screen, run for its activity.
 */
public class FolderLayoutTask {
    public final PSCProjectFolderActivity owner;

    public FolderLayoutTask(PSCProjectFolderActivity owner) {
        this.owner = owner;
    }
}
