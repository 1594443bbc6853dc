/*
 * Copies a JSON package bundled in the app's assets into local storage and reports the result to a
 * DownloadCallback. The asset "package/<name>.json" is opened through the context from PscHelper
 * and streamed to a file named "<name>_<version>.json". That file's path is then passed to
 * w_2.J().c0 along with the version and name. Only a completed copy reaches onSuccess; a missing
 * context, a missing asset or any exception falls through to onFailure with an Unknown
 * PSCException.
 */
package app.packages;

import android.content.Context;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.publication3.DownloadCallback;

import app.notify.ConfigHolder;
import app.notify.PscHelper;

import app.bindings.Logger2;

import app.io.StreamUtils;

public final class PackageAssetExtractor implements Runnable
{
    public final String assetName;
    public final long version;
    public final DownloadCallback callback;

    public PackageAssetExtractor(String assetName, long version, DownloadCallback callback) {
        this.assetName = assetName;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadCallback callback = this.callback;
        long version = this.version;
        String name = this.assetName;

        try {
            ConfigHolder.getInstance();

            String path = "package/" + name + ".json";
            InputStream inputStream = null;

            Context context = PscHelper.getContext();
            // With no context the stream stays null, so the run ends in the failure callback.
            if (context != null) {
                try {
                    inputStream = context.getAssets().open(path);
                } catch (IOException e) {
                    // asset is not bundled with the app
                }
            }

            if (inputStream != null) {
                // For example, name "fonts" and version 3 give the file name "fonts_3.json".
                String filePath = PscHelper.getFilePath(name + "_" + version + ".json");
                File redFile = new File(filePath);
                // Creates any missing parent directories so that opening the output stream does
                // not fail on a fresh install.
                redFile.getParentFile().mkdirs();

                OutputStream outputStream = new FileOutputStream(redFile);

                StreamUtils.copy(inputStream, outputStream);

                outputStream.close();
                inputStream.close();

                // Registration happens only after both streams are closed, so the file is fully
                // written by then.
                w_2.J().c0(version, name, filePath);

                Logger2.getInstance().getClass();

                callback.onSuccess();
                // Returning here is what keeps the success path from also reaching the failure
                // callback below.
                return;
            }
        } catch (Exception e2) {
            Logger2.getInstance().getClass();
        }

        callback.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown));
    }
}
