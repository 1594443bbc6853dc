/*
 * Taps the app publication's export element twice, taking each of the dialog's choices. "Save" is
 * followed by a lookup of the media store's downloads by display name and a read of the file's
 * text. "Save as" is followed by the document-creation intent and a result delivered through the
 * activity shadow, pointing at a document the test inserts itself. export waits for the dialog,
 * and read returns a content URI's bytes as UTF-8 text.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTokenTest.PlayServices.class)
public class ExportTest {

    /**
     * A tap on the app publication's export button shows a dialog with the file's name: "Save"
     * stores the file in the media store's downloads and shows "File saved."; "Save as" starts the
     * document creator, and the document that it returns receives the content.
     */
    @Test
    public void theExportDialogSavesOrCreatesADocument() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/content-app", 100);
            ContentResolver resolver = front.getContentResolver();

            AlertDialog dialog = export(front);
            // The dialog's title carries the file name the export will use.
            assertEquals("notes.txt", String.valueOf(shadowOf(dialog).getTitle()));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Polls for up to 50 rounds of looper time plus a short real sleep until the latest
            // toast reads "File saved.", since the save may finish off the main thread.
            for (int i = 0; i < 50 && !"File saved.".equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals("File saved.", ShadowToast.getTextOfLatestToast());
            Uri saved = null;
            // Every download row is scanned, and the last one named notes.txt wins. Column 0 is
            // read as the id appended to the downloads URI.
            try (Cursor rows = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                while (rows.moveToNext()) {
                    if ("notes.txt".equals(rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)))) {
                        saved = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, rows.getLong(0));
                    }
                }
            }
            assertNotNull("a download named notes.txt", saved);
            assertEquals("Notes from the app", read(resolver, saved));

            // The toast is reset so that the final "File saved." check can only pass on a new
            // toast from the Save as path.
            ShadowToast.reset();
            dialog = export(front);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // One idle lets the click start the document creator before the started-for-result
            // activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
            assertNotNull("the document creator starts", started);
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.getAction());
            // receiveResult below passes this same started intent, which ties the result to this
            // request and its code.
            assertEquals(1001, started.requestCode);
            assertEquals("notes.txt", started.intent.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("text/plain", started.intent.getType());
            // The document creator makes the document the user named and returns its address.
            ContentValues document = new ContentValues();
            document.put(MediaStore.MediaColumns.DISPLAY_NAME, "chosen.txt");
            // An empty download row is inserted in place of the document the user would create,
            // and its URI is what the result hands back.
            Uri chosen = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, document);
            // The result intent's data carries the chosen document's URI, and the content is
            // expected to be written there.
            shadowOf(front).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(chosen));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Notes from the app", read(resolver, chosen));
            assertEquals("File saved.", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }

    /** Taps the export button; returns the dialog that shows. */
    static AlertDialog export(PSCProjectFolderActivity front) throws Exception {
        // The tap goes to the export element, found by id through the folder's manager.
        ElementActionsTest.tap((View) front.folderState.manager.getElement("export-button"));
        AlertDialog dialog = null;
        // Loops until the latest alert dialog exists and is showing, for up to 30 rounds. A dialog
        // that exists but never shows is still returned; only the absence of any dialog fails the
        // assertion.
        for (int i = 0; i < 30 && (dialog == null || !dialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("the export dialog shows", dialog);
        return dialog;
    }

    static String read(ContentResolver resolver, Uri uri) throws Exception {
        // readAllBytes reads the whole stream, try-with-resources closes it, and the bytes are
        // decoded as UTF-8.
        try (InputStream in = resolver.openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
