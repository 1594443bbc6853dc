/*
 * Lets a preference get its summary text from one callback.
 */
package app.summary;

import androidx.preference.Preference;

/** Gives the summary shown under a preference. */
public interface SummarySource {
    CharSequence provideSummary(Preference preference);
}
