/*
 * Click handler for a folder summary row. At click time it asks the project folder screen to open
 * the folder that contains the stored id, taking the activity from the adapter's fragment.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.projectfolder.ProjectFolderAdapter;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Click on a row of the folder summary (kind 3): the project screen opens the folder that holds
 * the row's world.
 */
public class SelectionClickListener implements View.OnClickListener {

    public final int kind;
    public final ProjectFolderAdapter adapter;
    public final String id;

    public SelectionClickListener(ProjectFolderAdapter adapter, String id, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // With any other activity, or none, the click does nothing.
        Activity activity = adapter.fragment.h();
        if (activity instanceof PSCProjectFolderActivity) {
            ((PSCProjectFolderActivity) activity).openFolderContaining(id);
        }
    }
}
