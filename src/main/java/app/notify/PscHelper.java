package app.notify;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.TypeAdapter;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import app.files.FileManager;

/**
 * Process-wide helper of the SDK: the application, the current activities, preferences
 * ("psc_prefs"), resources looked up by name, the local file layout and a few value helpers.
 */
public class PscHelper {
    public static Application application;
    // Version name and version code of the app, read by PSCViewer.setApplication.
    public static String cachedPathPrefix;
    public static int cachedIndex;
    // Last opened deep link and its query parameters.
    public static String cachedLabel;
    public static Map cachedPropertyMap;
    // The app's package name, set by PSCViewer.setApplication; also the notification channel id.
    public static String cachedGroupPath;
    // Location and parameters the next publication starts at.
    public static HashMap startLocation;
    public static HashMap startParams;
    public static Vibrator vibrator;
    // Converts script lists to plain Java values (the default conversion for every type), so the
    // result can leave the script thread.
    public static final TypeAdapter typeAdapter = new TypeAdapter() {
        @Override
        public Object adapt(int type, Object value) {
            return TypeAdapter.DEFAULT;
        }
    };

    static final FileManager files = new FileManager();
    static WeakReference<Activity> currentActivityRef;
    static WeakReference<PSCProjectFolderActivity> projectActivityRef;

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context context() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    /** Called by the activity lifecycle callbacks when an activity comes to the front. */
    public static void setCurrentActivity(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        if (activity instanceof PSCProjectFolderActivity) {
            projectActivityRef = new WeakReference<>((PSCProjectFolderActivity) activity);
        }
    }

    /** Called by the activity lifecycle callbacks when an activity is destroyed. */
    public static void clearActivity(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivityRef = null;
        }
        if (getCurrentProjectActivity() == activity) {
            projectActivityRef = null;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    /** The last publication activity, even while another activity (a web view) is on top of it. */
    public static PSCProjectFolderActivity getCurrentProjectActivity() {
        return projectActivityRef != null ? projectActivityRef.get() : null;
    }

    // Preferences, stored in "psc_prefs".

    static SharedPreferences preferences() {
        return application.getSharedPreferences("psc_prefs", Context.MODE_PRIVATE);
    }

    public static String getStringPreference(String key, String defaultValue) {
        if (application == null) return defaultValue;
        return preferences().getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getStringPreference(key, defaultValue);
    }

    public static boolean getBooleanPreference(String key) {
        if (application == null) return false;
        return preferences().getBoolean(key, false);
    }

    public static void putPreference(String key, String value) {
        if (application == null) return;
        preferences().edit().putString(key, value).apply();
    }

    public static void removePreference(String key) {
        if (application == null) return;
        preferences().edit().remove(key).apply();
    }

    // Resources looked up by name.

    public static String getStringResource(String name) {
        if (application == null) return null;
        int id = application.getResources().getIdentifier(name, "string", application.getPackageName());
        return id != 0 ? application.getString(id) : null;
    }

    public static String getConfigString(String name) {
        return getStringResource(name);
    }

    /** A color resource of that name, else the theme attribute of that name, else 0. */
    public static int getColorResource(String name) {
        if (application == null) return 0;
        int id = application.getResources().getIdentifier(name, "color", application.getPackageName());
        if (id != 0) {
            return application.getResources().getColor(id, application.getTheme());
        }
        id = application.getResources().getIdentifier(name, "attr", application.getPackageName());
        TypedValue value = new TypedValue();
        if (id != 0 && application.getTheme().resolveAttribute(id, value, true)) {
            return value.data;
        }
        return 0;
    }

    /** The drawable, or null when it is missing unless crashIfNotFound, which rethrows. */
    public static Drawable getDrawable(int id, boolean crashIfNotFound) {
        try {
            return application.getResources().getDrawable(id, application.getTheme());
        } catch (RuntimeException e) {
            if (crashIfNotFound) throw e;
            return null;
        }
    }

    /** Development when the "psc_build_mode" string resource says "development". */
    public static BuildMode getBuildMode() {
        return "development".equalsIgnoreCase(getStringResource("psc_build_mode")) ? BuildMode.Development : BuildMode.Production;
    }

    public static boolean isDevelopmentBuild() {
        return getBuildMode() == BuildMode.Development;
    }

    /** Whether the app shows the channel menu, from the "psc_channel_menu" string resource. */
    public static boolean hasChannelMenu() {
        return "true".equalsIgnoreCase(getStringResource("psc_channel_menu"));
    }

    public static boolean isNetworkConnected() {
        if (application == null) return false;
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // File layout: everything under the files dir; downloads under cache/, data under data/,
    // bundled project assets under assets/, package json files under metadata/.

    public static FileManager fileManager() {
        return files;
    }

    public static FileManager getFileHelper() {
        return files;
    }

    public static String cacheDirPath() {
        return FileUtils.rootPath() + File.separator + "cache";
    }

    public static String dataDirPath() {
        return FileUtils.rootPath() + File.separator + "data";
    }

    public static String getAssetsDir() {
        return FileUtils.rootPath() + File.separator + "assets";
    }

    public static String getMetadataDir() {
        return FileUtils.rootPath() + File.separator + "metadata";
    }

    /** Local path of a downloaded url: the cache dir followed by the url's host and path. */
    public static String getCachedFilePath(String url) {
        return cacheDirPath() + File.separator + getHostAndPath(url);
    }

    /** The project asset at that path, or null when there is none. */
    public static File getAssetFile(String path) {
        if (path == null) return null;
        File file = new File(getAssetsDir(), getHostAndPath(path));
        return file.exists() ? file : null;
    }

    /** A project file: the bundled asset when there is one, else the downloaded copy. */
    public static File getProjectFile(String path) {
        File asset = getAssetFile(path);
        return asset != null ? asset : new File(getCachedFilePath(path));
    }

    public static String getFilePath(String fileName) {
        return getMetadataDir() + File.separator + fileName;
    }

    /** Moves a file to getFilePath(fileName), replacing what was there. */
    public static void moveFile(File file, String fileName) throws IOException {
        File target = new File(getFilePath(fileName));
        target.getParentFile().mkdirs();
        if (target.exists()) target.delete();
        if (!file.renameTo(target)) {
            throw new IOException("Cannot move " + file + " to " + target);
        }
    }

    public static void writeFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** "https://host/a/b?q" gives "host/a/b"; a plain path loses its leading slashes. */
    public static String getHostAndPath(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        String result = uri.getScheme() != null && uri.getHost() != null ? uri.getHost() + (uri.getPath() != null ? uri.getPath() : "") : url;
        while (result.startsWith("/")) result = result.substring(1);
        return result;
    }

    // JavaScript values.

    public static Object toJava(V8Object object) {
        return V8ObjectUtils.getValue(object);
    }

    public static Object getV8Value(Object object) {
        return V8ObjectUtils.getValue(object);
    }

    /**
     * Value for a model field from a server map: the entry named like the field ("iconId"), else
     * its snake_case name ("icon_id"), else that name after a one-word prefix ("channel_icon_id").
     */
    public static Object getMapValueByKey(String key, Map map) {
        if (map == null) return null;
        if (map.containsKey(key)) return map.get(key);
        String snake = key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
        if (map.containsKey(snake)) return map.get(snake);
        for (Object entryKey : map.keySet()) {
            if (entryKey instanceof String) {
                String name = (String) entryKey;
                int split = name.indexOf('_');
                if (split > 0 && name.substring(split + 1).equals(snake)) {
                    return map.get(entryKey);
                }
            }
        }
        return null;
    }

    /** Milliseconds of an ISO 8601 UTC date ("2020-01-31T10:00:00.000Z"), 0 when null or invalid. */
    public static long parseIsoDate(String date) {
        if (date == null) return 0L;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(date).getTime();
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return 0L;
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String md5Hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Markers.

    /**
     * Whether value was passed when the position went from previous to current. When current is
     * before previous the position wrapped at duration, which counts only when looping (repeat != 0).
     */
    public static boolean isValueInRange(long value, long current, long previous, long duration, int repeat) {
        if (current >= previous) {
            return value > previous && value <= current;
        }
        return repeat != 0 && ((value > previous && value <= duration) || value <= current);
    }

    /**
     * Whether an angle lies on the shorter turn from previous to current, on a circle from min to
     * max.
     */
    public static boolean isValueInSweep(float value, float current, float previous, float min, float max) {
        float low = Math.min(current, previous);
        float high = Math.max(current, previous);
        if (high - low <= (max - min) / 2.0F) {
            return value >= low && value <= high && value != previous;
        }
        // the turn crossed the min/max seam
        return (value >= high || value <= low) && value != previous;
    }

    public static Rect intersectRects(Rect a, Rect b) {
        Rect result = new Rect();
        if (!result.setIntersect(a, b)) {
            result.setEmpty();
        }
        return result;
    }

    // Colors are maps {red, green, blue, alpha}; gradient entries are {rgba, ratio}.

    public static HashMap defaultColor() {
        HashMap color = new HashMap();
        color.put("red", 0);
        color.put("green", 0);
        color.put("blue", 0);
        color.put("alpha", 0);
        return color;
    }

    static double lerp(Object from, Object to, float fraction) {
        double a = Double.parseDouble(from.toString());
        double b = Double.parseDouble(to.toString());
        return a + (b - a) * fraction;
    }

    public static HashMap interpolateColor(Map from, Map to, float fraction) {
        HashMap color = new HashMap();
        color.put("red", (int) Math.round(lerp(from.get("red"), to.get("red"), fraction)));
        color.put("green", (int) Math.round(lerp(from.get("green"), to.get("green"), fraction)));
        color.put("blue", (int) Math.round(lerp(from.get("blue"), to.get("blue"), fraction)));
        color.put("alpha", lerp(from.get("alpha"), to.get("alpha"), fraction));
        return color;
    }

    /** Entries are paired by index; the shorter list repeats its last entry. */
    public static ArrayList interpolateEntries(ArrayList from, ArrayList to, float fraction) {
        ArrayList result = new ArrayList();
        int count = Math.max(from.size(), to.size());
        for (int i = 0; i < count; i++) {
            Map a = (Map) from.get(Math.min(i, from.size() - 1));
            Map b = (Map) to.get(Math.min(i, to.size() - 1));
            HashMap entry = new HashMap();
            entry.put("rgba", interpolateColor((Map) a.get("rgba"), (Map) b.get("rgba"), fraction));
            entry.put("ratio", lerp(a.get("ratio"), b.get("ratio"), fraction));
            result.add(entry);
        }
        return result;
    }

    // Activity appearance.

    public static void tintMenuIcons(Activity activity, Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(color);
                item.setIcon(icon);
            }
        }
        // The overflow button is not a menu item: it is tinted once the toolbar has laid it out.
        activity.getWindow().getDecorView().post(new app.ui.FeedbackRunnable(activity, color, 1));
    }

    /** Mode 0 hides the status and navigation bars (immersive); any other mode shows them. */
    public static void setSystemBarsMode(Activity activity, int mode) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        if (mode == 0) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void applyDisplayMode(Activity activity, int displayMode) {
        setSystemBarsMode(activity, displayMode);
    }
}
