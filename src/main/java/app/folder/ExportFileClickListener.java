/*
 * Passes a file's name, text and MIME type to the project folder activity when a dialog button is
 * clicked. The mode fixed at construction chooses between the system save picker and the
 * activity's own save routine. On the picker path the content is stored on the activity before the
 * picker starts, because the picker's result arrives later through the activity under request code
 * 1001.
 */
package app.folder;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Dialog click handler for exporting a file. Mode 0 opens the system document
 * creator, falling back to a direct save when no file manager is available;
 * any other mode saves the file directly.
 */
public final class ExportFileClickListener implements android.content.DialogInterface.OnClickListener {

    public final int apiMode;
    public final PSCProjectFolderActivity activity;
    public final String fileName;
    public final String fileContent;
    public final String fileMimeType;

    public ExportFileClickListener(PSCProjectFolderActivity activity, String fileName, String fileContent, String fileMimeType, int apiMode) {
        this.apiMode = apiMode;
        this.activity = activity;
        this.fileName = fileName;
        this.fileContent = fileContent;
        this.fileMimeType = fileMimeType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (apiMode) {
            case 0:
                // Set before launching so the content is already in place whenever the picker
                // returns; the fallback save below takes the content as an argument instead.
                activity.pendingFileContent = fileContent;
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The MIME type and EXTRA_TITLE only seed the picker's suggested type and name,
                // and the user may still rename the file.
                intent.setType(fileMimeType);
                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                try {
                    activity.startActivityForResult(intent, 1001);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.export_file_manager_not_available, Toast.LENGTH_SHORT).show();
                    activity.saveFileToStorage(fileContent, fileName, fileMimeType);
                }
                break;
            default:
                activity.saveFileToStorage(fileContent, fileName, fileMimeType);
                break;
        }
    }
}
