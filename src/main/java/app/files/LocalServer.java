/*
 * Serves files for local HTTP requests by path. It tries the path as given if it lies inside the
 * app files directory, then the path relative to that directory, then the asset files, and last a
 * cached file path. The static obj and servPort track the running instance. start moves to the
 * next port and replaces obj whenever the port is taken.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.net.URLConnection;

import app.notify.FileUtils;
import app.notify.PscHelper;

import web.ResponseStatus;
import web.WebResponse;
import web.WebServer;

public final class LocalServer extends WebServer {
    public static LocalServer obj;
    public static int servPort = 18618;

    @Override
    public final WebResponse serve(web.HttpSession session) {
        String path = session.path;
        // Rejects any path with a parent-directory segment after turning backslashes into slashes.
        // Wrapping the path in slashes also catches a segment at either end, so ".." is checked as
        // "/../".
        if (path == null || ("/" + path.replace('\\', '/') + "/").contains("/../")) {
            return WebServer.newTextResponse(ResponseStatus.NOT_FOUND, "Not found");
        }
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            // The path is used as given only when it exists and its canonical form lies inside the
            // files directory; otherwise it is read relative to that directory.
            if (!file.exists() || !isInside(file, FileUtils.getFilesDirPath())) {
                file = new File(FileUtils.getFilesDirPath() + path);
                if (!file.exists()) {
                    file = PscHelper.getAssetFile(path);
                    if (file == null) {
                        // This last fallback is not checked for existence. A missing file makes
                        // the stream constructor throw, which leaves the stream null and gives a
                        // not-found response.
                        file = new File(PscHelper.getCachedFilePath(path));
                    }
                }
            }
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileInputStream == null) {
            return WebServer.newTextResponse(ResponseStatus.NOT_FOUND, "Not found");
        }
        // The content type is guessed from the file name in the requested path, not from the file
        // that was finally opened.
        return new WebResponse(ResponseStatus.OK, URLConnection.getFileNameMap().getContentTypeFor(path), fileInputStream, -1L);
    }

    @Override
    public final void start() {
        try {
            // start() declares no checked exception; this keeps the BindException catch legal
            if (false) {
                throw (BindException) null;
            }
            super.start();
        } catch (BindException e) {
            // Port in use: retry with a new server on the next port
            obj = null;
            // For example, a clash on 18618 retries on 18619, and this repeats upward until a bind
            // succeeds.
            int i = servPort + 1;
            servPort = i;
            obj = new LocalServer(i);
            obj.start();
        }
    }

    public LocalServer(int i) {
        super(i);
    }

    private static boolean isInside(File file, String dirPath) {
        try {
            String dir = new File(dirPath).getCanonicalPath();
            String p = file.getCanonicalPath();
            // Comparing against dir plus the separator keeps a sibling such as files2 from
            // counting as inside files. An IOException while resolving counts as outside.
            return p.equals(dir) || p.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
