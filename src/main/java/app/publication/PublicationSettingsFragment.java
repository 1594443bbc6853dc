package app.publication;

import app.util.FrameProcessor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;

import e2.e_2;

import f5.q_2;
import f5.t_2;
import f5.u_2;
import f5.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import app.dispatch3.c0_2;

public final class PublicationSettingsFragment extends q_2 {
    public Boolean editable;
    public PSCPublication publication;

    /**
     * Maps a project type to its display label; null or any value other than "mobile" or "desktop"
     * falls back to the tablet label.
     */
    public static String supportLabel(String str) {
        if (str != null) {
            if (str.equals("mobile")) {
                return PSCHelper.RESOURCE().getString(R.string.publication_settings_support_mobile);
            }
            if (str.equals("desktop")) {
                return PSCHelper.RESOURCE().getString(R.string.publication_settings_support_desktop);
            }
        }
        return PSCHelper.RESOURCE().getString(R.string.publication_settings_support_tablet);
    }

    @Override
    public final void Q(String str) {
        Preference root;
        // The preference manager exists only after super.onCreate; without it the screen cannot be
        // inflated, so the else branch throws.
        v_2 manager = this.c1;
        if (manager != null) {
            Context context = J();
            // The flag is raised only while the XML is inflated and attached, then cleared after
            // the pending editor is applied.
            manager.e = true;
            u_2 preferenceInflater = new u_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            PreferenceGroup inflated;
            try {
                inflated = preferenceInflater.c(xml);
            } finally {
                // Closes the XML parser even when inflation throws.
                xml.close();
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
            Preference preference = preferenceScreen;
            preference.onAttachedToHierarchy(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            if (str == null) {
                root = preferenceScreen;
            } else {
                root = preferenceScreen.findPreference(str);
                // A key given for the root must name a nested PreferenceScreen; any other
                // preference type is rejected.
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(c0_2.j("Preference object with key ", str, " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) root;
            v_2 currentManager = this.c1;
            PreferenceGroup previousScreen = currentManager.g;
            // Re-setting the same screen is a no-op; otherwise the old screen is detached first so
            // it does not stay bound to the manager.
            if (rootScreen != previousScreen) {
                if (previousScreen != null) {
                    previousScreen.onDetached();
                }
                currentManager.g = rootScreen;
                this.e1 = true;
                if (this.f1) {
                    Handler handler = this.h1;
                    // Only one bind message is queued at a time, so repeated calls do not rebind
                    // the list several times.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    /**
     * Refreshes the details section from the current publication: update date, one row per
     * project, the support list and owner type. Without a publication it shows defaults.
     */
    public final void updateDetails() {
        PreferenceCategory preferenceCategory = (PreferenceCategory) P("key_used_category");
        Preference updatedAtPreference = P("key_updated_at");
        Preference typePreference = P("key_type");
        ListPreference listPreference = (ListPreference) P("key_support");
        PSCPublication current = this.publication;
        if (current != null) {
            java.text.DateFormat longDateFormat = DateFormat.getLongDateFormat(j());
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(j());
            String date = longDateFormat.format(Long.valueOf(this.publication.getUpdatedDate()));
            String time = timeFormat.format(Long.valueOf(this.publication.getUpdatedDate()));
            Map currentProject = current.getCurrentProject();
            // No current project means the support list falls back to the tablet entry.
            if (currentProject == null) {
                if (listPreference != null) {
                    listPreference.setValue("tablet");
                    listPreference.setTitle(listPreference.mContext.getString(R.string.publication_settings_support_tablet));
                }
            } else {
                String currentType = (String) currentProject.get("type");
                Number currentWidth = (Number) currentProject.get("width");
                Number currentHeight = (Number) currentProject.get("height");
                String supportLabel = supportLabel(currentType);
                Map projects = this.publication.getProjects();
                if (projects != null) {
                    Collection values = projects.values();
                    // Arrays are sized to all project values, but only Map entries are filled, so
                    // trailing slots stay null if any value is not a Map.
                    CharSequence[] entries = new CharSequence[values.size()];
                    String[] entryValues = new String[values.size()];
                    if (preferenceCategory != null) {
                        // Remove the previously listed projects
                        synchronized (preferenceCategory) {
                            ArrayList arrayList = preferenceCategory.mPreferences;
                            // Always removes the first child so each pass shifts the list down;
                            // size only counts how many removals are needed.
                            for (int size = arrayList.size() - 1; size >= 0; size += -1) {
                                preferenceCategory.removePreferenceInt((Preference) arrayList.get(0));
                            }
                        }
                        t_2 listener = preferenceCategory.mListener;
                        // Asks the listener to resync the list right away, dropping any sync
                        // already queued.
                        if (listener != null) {
                            Handler handler = listener.h;
                            e_2 syncTask = listener.i;
                            handler.removeCallbacks(syncTask);
                            handler.post(syncTask);
                        }
                    }
                    int i = 0;
                    for (Object next : projects.values()) {
                        if (next instanceof Map) {
                            Map map = (Map) next;
                            String type = (String) map.get("type");
                            Number fileSize = (Number) map.get("d_size");
                            Number width = (Number) map.get("width");
                            Number height = (Number) map.get("height");
                            String label = supportLabel(type);
                            if (preferenceCategory != null && j() != null) {
                                Preference projectPreference = new Preference(j(), null);
                                projectPreference.setTitle(label);
                                // A missing d_size is shown as 0 bytes.
                                projectPreference.setSummary(Formatter.formatFileSize(j(), fileSize != null ? fileSize.longValue() : 0L));
                                preferenceCategory.addPreference(projectPreference);
                            }
                            entryValues[i] = type;
                            if (width == null || height == null) {
                                entries[i] = label;
                            } else {
                                // Entries with both dimensions include them, e.g. label "Mobile"
                                // with 375 and 667 gives "Mobile (375x667)".
                                entries[i] = String.format(Locale.getDefault(), "%s (%dx%d)", new Object[]{label, Integer.valueOf(width.intValue()), Integer.valueOf(height.intValue())});
                            }
                            i++;
                        }
                    }
                    if (listPreference != null) {
                        listPreference.mEntryValues = entryValues;
                        listPreference.setEntries(entries);
                    }
                }
                if (listPreference != null) {
                    if (currentType != null) {
                        if (currentWidth == null || currentHeight == null) {
                            listPreference.setTitle(supportLabel);
                        } else {
                            listPreference.setTitle(String.format(Locale.getDefault(), "%s (%dx%d)", new Object[]{supportLabel, Integer.valueOf(currentWidth.intValue()), Integer.valueOf(currentHeight.intValue())}));
                        }
                        listPreference.setValue(currentType);
                    } else {
                        // A current project without a type selects "tablet", while the title uses
                        // the fallback label for null.
                        listPreference.setValue("tablet");
                        listPreference.setTitle(supportLabel);
                    }
                }
            }
            if (updatedAtPreference != null) {
                updatedAtPreference.setSummary(date + " " + time);
            }
            if (typePreference != null) {
                // The summary says shared unless the publication belongs to the current user.
                if (!this.publication.isMy()) {
                    typePreference.setSummary(typePreference.mContext.getString(R.string.publication_settings_details_type_shared));
                    return;
                }
                typePreference.setSummary(typePreference.mContext.getString(R.string.publication_settings_details_type_own));
                return;
            }
            return;
        }
        if (typePreference != null) {
            typePreference.setSummary(typePreference.mContext.getString(R.string.publication_settings_details_type_own));
        }
        if (updatedAtPreference != null) {
            updatedAtPreference.setSummary("");
        }
        if (listPreference != null) {
            listPreference.setValue("tablet");
            listPreference.setTitle(listPreference.mContext.getString(R.string.publication_settings_support_tablet));
        }
    }

    @Override
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean enabled;
        View view = super.x(layoutInflater, viewGroup, bundle);
        ListPreference listPreference = (ListPreference) P("key_support");
        if (listPreference != null) {
            // The support choice is enabled only when editable is false; editable must be set
            // before the view is created or unboxing fails.
            if (!this.editable.booleanValue()) {
                enabled = true;
            } else {
                enabled = false;
            }
            // Listeners and dependents are notified only when the enabled state actually changes.
            if (listPreference.mEnabled != enabled) {
                listPreference.mEnabled = enabled;
                listPreference.notifyDependencyChange(listPreference.shouldDisableDependents());
                listPreference.notifyChanged();
            }
            listPreference.e = new FrameProcessor(this, 22);
        }
        updateDetails();
        return view;
    }
}
