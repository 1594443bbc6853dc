/*
 * Builds analytics messages as HashMaps and hands them to its own MessageDispatcher, with one
 * manager per project token. Identity comes from PrefsStore, loaded lazily under its lock.
 * Registered super properties live in a JSONObject guarded by this object's lock; the two locks
 * are taken one after the other, never nested. SessionMetadata stamps each message with a session
 * id and a sequence number kept per message kind, and the main-thread SessionDispatcher starts new
 * sessions. The opt-out flag is read once, in the constructor, and checked first in every tracking
 * call.
 */
package app.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.MessageDispatcher;

// Product analytics of the app for one project token: tracks events and profile updates into the
// message queue, with the user's identity and the session metadata; nothing is tracked once the
// user opted out.
public class AppStateManager {

    public final Context context;

    public final String token;

    public final PrefsStore prefs;

    /**
     * Each manager has a dispatcher of its own, separate from the shared one in PublicationCache.
     */
    public final MessageDispatcher messages = new MessageDispatcher();

    public final SessionMetadata metadata = new SessionMetadata();

    // Whether an activity of the app is in the foreground.
    public final AtomicBoolean foreground = new AtomicBoolean(false);

    // Set once the first foreground session started the dispatcher.
    public final AtomicBoolean dispatchStarted = new AtomicBoolean(false);

    /**
     * Its handler binds to the main looper explicitly, so the manager can be built on any thread.
     */
    public final SessionDispatcher dispatcher = new SessionDispatcher();

    // Told when the app comes to the foreground for the first time.
    public ResumeObserver resumeObserver;

    /**
     * Read once from the opt-out preferences; later changes to that file are not seen by this
     * instance.
     */
    public boolean optedOut;
    // Properties sent with every event (the campaign that brought the user).
    public JSONObject superProperties = new JSONObject();
    // True when app sessions and other automatic events are tracked.
    public boolean trackAutomaticEvents = true;
    // Profile updates of the current user.
    public final People people = new People();

    // Profile of the current user: numeric properties are updated by queued "$add" messages.
    public class People {
        // Queues an update that adds the value to the profile property.
        public void increment(String property, double value) {
            // The check comes first, so an opted-out user consumes no sequence number in metadata.
            if (isOptedOut()) {
                return;
            }
            HashMap add = new HashMap();
            add.put(property, value);
            HashMap message = new HashMap();
            message.put("$token", token);
            message.put("$time", System.currentTimeMillis());
            // Profile updates use the device id as the distinct id, unlike trackEvent, which
            // prefers the stored distinct id.
            message.put("$distinct_id", getDeviceId());
            message.put("$add", add);
            // toJson(false) consumes the next profile sequence number and leaves the event counter
            // untouched.
            message.put("$mp_metadata", metadata.toJson(false).toString());
            messages.send("$add", message);
        }
    }

    // Sends the queued messages now. This build has no upload endpoint for them, so they stay
    // queued in the outbox.
    public void flush() {
    }

    public interface ResumeObserver {
        void onResumed();
    }

    public AppStateManager(Context context, String token, ResumeObserver resumeObserver) {
        this.context = context;
        this.token = token;
        this.resumeObserver = resumeObserver;
        // Each token gets its own preferences file, so the identities of different tokens stay
        // apart.
        this.prefs = new PrefsStore(context.getSharedPreferences("com.mixpanel.android.mpmetrics.MixpanelAPI_" + token, Context.MODE_PRIVATE));
        this.optedOut = context.getSharedPreferences("mixpanel.optout." + token, Context.MODE_PRIVATE).getBoolean("opted_out", false);
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    public String getDeviceId() {
        // Locks the PrefsStore, the same monitor its synchronized load uses, so a concurrent reset
        // cannot slip between the loaded check and the read.
        synchronized (prefs) {
            if (!prefs.loaded) {
                prefs.load();
            }
            // After reset, loaded is false and the stored key is gone, so the next call creates
            // and stores a new UUID.
            return prefs.deviceId;
        }
    }

    // Queues the event with its properties, the token, the time, the ids and the session metadata.
    public void trackEvent(String name, JSONObject properties, boolean automatic) {
        if (isOptedOut()) {
            return;
        }
        HashMap message = new HashMap();
        try {
            // Super properties are copied first so the event's own properties, copied next, win on
            // a duplicate key; for example, super campaign "a" with event campaign "b" sends "b".
            synchronized (this) {
                Iterator<String> registered = superProperties.keys();
                while (registered.hasNext()) {
                    String key = registered.next();
                    message.put(key, superProperties.get(key));
                }
            }
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    message.put(key, properties.get(key));
                }
            }
        } catch (JSONException e) {
            // One bad property drops the whole event, not just that key.
            android.util.Log.e("MixpanelAPI.API", "Exception tracking event " + name, e);
            return;
        }
        String distinctId;
        synchronized (prefs) {
            if (!prefs.loaded) {
                prefs.load();
            }
            distinctId = prefs.distinctId;
        }
        // These reserved keys are put last, so they replace any super or event property of the
        // same name.
        message.put("token", token);
        message.put("time", System.currentTimeMillis());
        message.put("mp_lib", "android");
        message.put("$device_id", getDeviceId());
        // Falls back to the device id when the app never set a distinct id.
        message.put("distinct_id", distinctId != null ? distinctId : getDeviceId());
        message.put("mp_automatic", automatic);
        // toJson(true) consumes the next event sequence number.
        message.put("$mp_metadata", metadata.toJson(true).toString());
        messages.send(name, message);
    }

    // Adds the properties to those sent with every event; a key given again takes the new value.
    public synchronized void registerProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A failing key is logged and skipped; the keys before and after it are still
                // registered.
                superProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                android.util.Log.e("MixpanelAPI.API", "Exception registering property " + key, e);
            }
        }
    }

    // Forgets the user: no distinct id, a new device id and no registered properties.
    public void reset() {
        synchronized (prefs) {
            // Both keys are removed in one edit; apply writes them asynchronously.
            prefs.prefs.edit().remove("events_distinct_id").remove("device_id").apply();
            // Clearing loaded forces the next read to reload from storage.
            prefs.loaded = false;
        }
        synchronized (this) {
            superProperties = new JSONObject();
        }
    }

    // Session counters sent with each event or profile update.
    public static class SessionMetadata {
        /**
         * Source of the per-message event ids and of every session id after the first.
         */
        public final SecureRandom random = new SecureRandom();

        public long eventsCounter;

        public long peopleCounter;

        /**
         * The first session id comes from a separate SecureRandom created here.
         */
        public String sessionId = Long.toHexString(new SecureRandom().nextLong());

        public long sessionStartSec = System.currentTimeMillis() / 1000;

        // Starts a new session.
        public synchronized void startSession() {
            // Synchronized with toJson, so a message never combines one session's counters with
            // another session's id.
            eventsCounter = 0;
            peopleCounter = 0;
            sessionId = Long.toHexString(random.nextLong());
            sessionStartSec = System.currentTimeMillis() / 1000;
        }

        public synchronized JSONObject toJson(boolean isEvent) {
            JSONObject json = new JSONObject();
            try {
                json.put("$mp_event_id", Long.toHexString(random.nextLong()));
                json.put("$mp_session_id", sessionId);
                // Post-increment: the first event of a session gets 0 and the next gets 1, while
                // profile updates keep their own count.
                json.put("$mp_session_seq_id", isEvent ? eventsCounter++ : peopleCounter++);
                json.put("$mp_session_start_sec", sessionStartSec);
            } catch (JSONException e) {
                // On failure, the partly filled object is still returned.
                android.util.Log.e("MixpanelAPI.API", "Cannot create session metadata JSON object", e);
            }
            return json;
        }
    }

    // Main thread handler of the manager; message 0 starts the session of the first foreground.
    public class SessionDispatcher {
        public final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main thread; every message code other than 0 is ignored.
                if (msg.what == 0) {
                    metadata.startSession();
                }
            }
        };
    }
}
