package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file = new File(FileUtils.getFilesDirPath() + path);
                if (!file.exists()) {
                    file = PscHelper.getAssetFile(path);
                    if (file == null) {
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
            int i = servPort + 1;
            servPort = i;
            obj = new LocalServer(i);
            obj.start();
        }
    }

    public LocalServer(int i) {
        super(i);
    }
}
