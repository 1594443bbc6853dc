/*
 * Shared helpers for request code. One turns a parsed response map into an Exception, or null when
 * the map holds no error. The other adds an app version header from values cached in PscHelper.
 */
package requests;

import java.util.ArrayList;
import java.util.HashMap;

import app.bindings.AppPaths;
import app.download.MethodRequest;
import app.notify.PscHelper;

public abstract class ApiBase extends AppPaths {

    /**
     * The map must hold a String under "error" and a list of maps under "errors"; other types fail
     * the casts. The "error" key wins over "errors".
     */
    public static Exception parseError(HashMap result) {
        Object message = result.get("error");
        if(message != null) {
            // A present but empty "error" string still counts as an error and yields an Exception
            // with no message.
            return message != null && ((String)message).length() > 0 ? new Exception((String)message) : new Exception();
        }

        // Each entry is checked for "message" first, then "key". The first non-empty string found
        // in list order becomes the message.
        ArrayList errors = (ArrayList)result.get("errors");
        if(errors != null) {
            int i;
            for(i = 0; i < errors.size(); ++i) {
                HashMap error = (HashMap)errors.get(i);
                if(error != null) {
                    message = error.get("message");
                    if(message != null && ((String)message).length() > 0) {
                        return new Exception((String)message);
                    }

                    message = error.get("key");
                    if(message != null && ((String)message).length() > 0) {
                        return new Exception((String)message);
                    }
                }
            }

            // A list that is present, even an empty one, with no usable text still signals a
            // failure.
            return new Exception();
        }

        // Null means neither key was present, so callers treat the response as successful.
        return null;
    }

    public static void addAppVersionHeader(MethodRequest request) {
        String name = PscHelper.cachedPathPrefix;
        int version = PscHelper.cachedIndex;
        // The header is skipped when the cached index is zero or negative. For example, prefix
        // "App" and index 12 send "App (12)".
        if(version > 0) {
            request.addHeader("X-App-Version", name + " (" + version + ")");
        }
    }
}
