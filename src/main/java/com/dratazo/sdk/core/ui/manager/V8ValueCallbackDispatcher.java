/*
 * Answers the runtime's value-returning native calls, choosing the work by the kind fixed at
 * construction. The answer is the pager position, an element property converted for script, a date
 * formatted through java.time, or by default the manager's project data. Each call reads its
 * arguments by position from the V8Array. Any map or list result is rebuilt inside the owner's
 * runtime, so script receives a real object or array. The property and project-data paths return
 * null once the owner is released or while it has no runtime.
 */
package com.dratazo.sdk.core.ui.manager;

import android.os.Build;
import android.view.ViewGroup;

import app.playback.PlaybackPositionStore;
import app.notify.PscHelper;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Value-returning callback exposed to the V8 runtime; the kind selects which native function it serves.
 */
public final class V8ValueCallbackDispatcher implements JavaCallback {

    public final int kind;
    public final PSCV8Manager owner;

    public V8ValueCallbackDispatcher(PSCV8Manager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }

        @Override
        public final Object invoke(V8Object v8Object, V8Array v8Array) {
            // Kinds 0 to 2 return from inside the switch; every other kind falls through to the
            // project-data return below.
            switch (kind) {
                case 0: {
                    // Without an activity or an overlay group the position falls back to 0.
                    PSCProjectFolderActivity activity = owner.activity;
                    if (activity != null) {
                    // The overlay group is the world pager whenever it is not null.
                    ViewGroup root = activity.overlayGroup;
                        if (root != null) {
                            return ((PlaybackPositionStore) root).getCurrentPosition();
                        }
                        return 0;
                    }
                    return 0;
                }
                case 1: {
                    if (!owner.released && owner.runtime != null) {

                        // Argument 0 is the element id and argument 1 the property name; both go
                        // to readProperty.
                        String elementId = (String) v8Array.get(0);
                        String identifier = (String) v8Array.get(1);

                        Object property = owner.readProperty(elementId, identifier);
                        if (property != null) {
                            // Maps and lists become V8 objects and arrays in the owner's runtime.
                            // Strings, numbers and other values go back unchanged, and a missing
                            // property gives null.
                            if (property instanceof Map) {
                                return V8ObjectUtils.toV8Object(owner.runtime, (Map) property);

                            } else if (property instanceof List) {
                                return V8ObjectUtils.toV8Array(owner.runtime, (List) property);

                            } else {
                                return property;
                            }
                        }
                        return null;
                    }
                    return null;
                }
                case 2: {
                    PSCV8Manager manager = owner;
                    // The arguments are a time in epoch milliseconds, a BCP 47 language tag and an
                    // options map. A null options map throws inside the try, so the call returns
                    // null.
                    Number timestamp = (Number) v8Array.get(0);
                    String lang = (String) v8Array.get(1);
                    Map options = (Map) PscHelper.getV8Value(v8Array.get(2));
                    String formatted = null;
                    try {
                        // java.time exists only from API 26, so older devices always get null.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ZoneId zone = ZoneId.systemDefault();
                            if (options.containsKey("timeZone")) {
                                try {
                                    // An unknown zone id prints its trace and keeps the system
                                    // default zone.
                                    zone = ZoneId.of((String) options.get("timeZone"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ZonedDateTime dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestamp.longValue()), zone);
                            // Both styles together take priority over either one alone, and any
                            // style takes priority over a dateFormat pattern. With none of these
                            // keys the result stays null.
                            if (options.containsKey("dateStyle") && options.containsKey("timeStyle")) {
                                formatted = dateTime.format(DateTimeFormatter.ofLocalizedDateTime(PSCV8Manager.toFormatStyle(manager, (String) options.get("dateStyle")), PSCV8Manager.toFormatStyle(manager, (String) options.get("timeStyle"))).withLocale(Locale.forLanguageTag(lang)));
                            } else if (options.containsKey("dateStyle")) {
                                formatted = dateTime.format(DateTimeFormatter.ofLocalizedDate(PSCV8Manager.toFormatStyle(manager, (String) options.get("dateStyle"))).withLocale(Locale.forLanguageTag(lang)));
                            } else if (options.containsKey("timeStyle")) {
                                formatted = dateTime.format(DateTimeFormatter.ofLocalizedTime(PSCV8Manager.toFormatStyle(manager, (String) options.get("timeStyle"))).withLocale(Locale.forLanguageTag(lang)));
                            } else if (options.containsKey("dateFormat")) {
                                // dateFormat is a DateTimeFormatter pattern, so {dateFormat:
                                // 'yyyy-MM-dd'} with timeZone UTC at timestamp 0 gives 1970-01-01.
                                formatted = dateTime.format(DateTimeFormatter.ofPattern((String) options.get("dateFormat")).withLocale(Locale.forLanguageTag(lang)));
                            }
                        }

                    } catch (Exception e) {
                        // Any formatting error, such as a bad pattern or style name, leaves the
                        // result null.
                        e.printStackTrace();
                    }
                    return formatted;
                }
        }
        // Any kind other than 0 to 2 returns the owner's project data as a V8 array, or null once
        // the runtime is gone.
        return (!owner.released && owner.runtime != null && owner.projectData != null ? V8ObjectUtils.toV8Array(owner.runtime, owner.projectData) : null);
    }
}
