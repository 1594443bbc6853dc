/*
 * Resolves the file through the activity, then starts a chooser for an ACTION_VIEW intent carrying
 * the content's uri and mime type.
 */
package com.dratazo.sdk.core.ui.manager;

import android.content.Intent;

import app.download.UriHolder;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * Opens one of the project's files in the app the system picks for its type; a file that does not
 * resolve is not opened.
 */
public final class OpenFileRunnable implements Runnable {
    public final PSCProjectFolderActivity activity;
    public final String file;

    public OpenFileRunnable(PSCProjectFolderActivity activity, String file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        UriHolder content = activity.resolveShareContent(file);
        if (content != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(content.uri, content.mimeType);
            // The read grant lets the chosen app open the content uri without holding its own
            // permission to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null title leaves the chooser with its default title.
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
