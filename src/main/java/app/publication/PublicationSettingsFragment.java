/*
 * Fills a preference screen with details of one publication: when it was last updated, whether it
 * is owned or shared, a category that lists each project with its file size, and a support list
 * whose choices come from those projects. The caller sets editable and publication before the view
 * is built. onCreateView then enables the list according to editable, attaches its change listener
 * and runs updateDetails, which can run again later and replaces the project rows rather than
 * adding to them.
 */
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


import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;


public final class PublicationSettingsFragment extends PreferenceFragmentCompat {
    /**
     * Unboxed by onCreateView, so it must be non-null before the view is created or a
     * NullPointerException follows.
     */
    public Boolean editable;
    public PSCPublication publication;

    /**
     * Only "mobile" and "desktop" get their own strings. Every other value, including null and
     * "tablet", falls back to the tablet label, so supportLabel("watch") returns the tablet
     * string.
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
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        // Inflates the settings screen; str names a nested screen to show as root, or null.
        setPreferencesFromResource(R.xml.root_preferences, str);
    }

    public final void updateDetails() {
        // Each lookup returns null when its key is missing from the inflated XML, and every use
        // below is guarded against that.
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("key_used_category");
        Preference updatedAtPreference = findPreference("key_updated_at");
        Preference typePreference = findPreference("key_type");
        ListPreference listPreference = (ListPreference) findPreference("key_support");
        PSCPublication current = this.publication;
        if (current != null) {
            // Both formatters follow the device locale, and the time format also follows the 12-
            // or 24-hour setting. The same timestamp is formatted twice, and the two halves are
            // joined with a space further down.
            java.text.DateFormat longDateFormat = DateFormat.getLongDateFormat(getContext());
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
            String date = longDateFormat.format(Long.valueOf(this.publication.getUpdatedDate()));
            String time = timeFormat.format(Long.valueOf(this.publication.getUpdatedDate()));
            // With no current project, the support list falls back to tablet and the project rows
            // are left as they were.
            Map currentProject = current.getCurrentProject();
            if (currentProject == null) {
                if (listPreference != null) {
                    listPreference.setValue("tablet");
                    listPreference.setTitle(listPreference.getContext().getString(R.string.publication_settings_support_tablet));
                }
            } else {
                // These casts throw ClassCastException if the map holds another type. Missing keys
                // yield null, which is handled below.
                String currentType = (String) currentProject.get("type");
                Number currentWidth = (Number) currentProject.get("width");
                Number currentHeight = (Number) currentProject.get("height");
                String supportLabel = supportLabel(currentType);
                Map projects = this.publication.getProjects();
                if (projects != null) {
                    Collection values = projects.values();
                    CharSequence[] entries = new CharSequence[values.size()];
                    String[] entryValues = new String[values.size()];
                    if (preferenceCategory != null) {
                        // Remove the previously listed projects
                        // removePreference also tells the list adapter to resync.
                        synchronized (preferenceCategory) {
                            // Counts down from the starting child count while always removing
                            // index 0, so the bound never reads the shrinking count; with three
                            // children, the first one is removed three times.
                            for (int size = preferenceCategory.getPreferenceCount() - 1; size >= 0; size += -1) {
                                preferenceCategory.removePreference(preferenceCategory.getPreference(0));
                            }
                        }
                    }
                    // i advances only for Map values, which keeps entries[i] and entryValues[i]
                    // paired for the same project.
                    int i = 0;
                    for (Object next : projects.values()) {
                        if (next instanceof Map) {
                            Map map = (Map) next;
                            String type = (String) map.get("type");
                            Number fileSize = (Number) map.get("d_size");
                            Number width = (Number) map.get("width");
                            Number height = (Number) map.get("height");
                            String label = supportLabel(type);
                            // A row is added only while the category exists and the fragment is
                            // attached, since getContext returns null once it is detached. The
                            // list arrays are filled either way.
                            if (preferenceCategory != null && getContext() != null) {
                                Preference projectPreference = new Preference(getContext(), null);
                                projectPreference.setTitle(label);
                                // A missing size is shown as zero bytes instead of failing.
                                projectPreference.setSummary(Formatter.formatFileSize(getContext(), fileSize != null ? fileSize.longValue() : 0L));
                                preferenceCategory.addPreference(projectPreference);
                            }
                            entryValues[i] = type;
                            if (width == null || height == null) {
                                entries[i] = label;
                            } else {
                                // intValue drops fractions, so label L with width 1080.0 and
                                // height 1920.0 becomes "L (1080x1920)".
                                entries[i] = String.format(Locale.getDefault(), "%s (%dx%d)", new Object[]{label, Integer.valueOf(width.intValue()), Integer.valueOf(height.intValue())});
                            }
                            i++;
                        }
                    }
                    if (listPreference != null) {
                        listPreference.setEntryValues(entryValues);
                        listPreference.setEntries(entries);
                    }
                }
                // The title mirrors the current project in the same label-and-size format as the
                // entries, while the selected value is the raw type string.
                if (listPreference != null) {
                    if (currentType != null) {
                        if (currentWidth == null || currentHeight == null) {
                            listPreference.setTitle(supportLabel);
                        } else {
                            listPreference.setTitle(String.format(Locale.getDefault(), "%s (%dx%d)", new Object[]{supportLabel, Integer.valueOf(currentWidth.intValue()), Integer.valueOf(currentHeight.intValue())}));
                        }
                        listPreference.setValue(currentType);
                    } else {
                        // A current project without a type is shown as tablet, and
                        // supportLabel(null) has already produced the tablet label.
                        listPreference.setValue("tablet");
                        listPreference.setTitle(supportLabel);
                    }
                }
            }
            if (updatedAtPreference != null) {
                updatedAtPreference.setSummary(date + " " + time);
            }
            // isMy picks the own or the shared summary. Returning here skips the defaults below,
            // which apply only when publication is null.
            if (typePreference != null) {
                if (!this.publication.isMy()) {
                    typePreference.setSummary(typePreference.getContext().getString(R.string.publication_settings_details_type_shared));
                    return;
                }
                typePreference.setSummary(typePreference.getContext().getString(R.string.publication_settings_details_type_own));
                return;
            }
            return;
        }
        if (typePreference != null) {
            typePreference.setSummary(typePreference.getContext().getString(R.string.publication_settings_details_type_own));
        }
        if (updatedAtPreference != null) {
            updatedAtPreference.setSummary("");
        }
        if (listPreference != null) {
            listPreference.setValue("tablet");
            listPreference.setTitle(listPreference.getContext().getString(R.string.publication_settings_support_tablet));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean enabled;
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        ListPreference listPreference = (ListPreference) findPreference("key_support");
        if (listPreference != null) {
            // The support list ends up enabled only when editable is false and disabled when it is
            // true.
            if (!this.editable.booleanValue()) {
                enabled = true;
            } else {
                enabled = false;
            }
            // setEnabled notifies listeners and dependents only when the enabled state changes.
            listPreference.setEnabled(enabled);
            listPreference.setOnPreferenceChangeListener(new FrameProcessor(this, 22));
        }
        // The preferences exist at this point because PreferenceFragmentCompat calls
        // onCreatePreferences during onCreate, before onCreateView, so the findPreference calls in
        // updateDetails can succeed.
        updateDetails();
        return view;
    }
}
