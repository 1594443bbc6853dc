/*
 * A PreferenceManager built from a context that adds three public fields, d, e and g, which other
 * code sets; q_2 reads g as the screen to bind and to look preferences up in.
 */
package f5;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

/**
 * The preference manager of a settings screen: d is the editor of pending changes, e is set while
 * changes must not be committed (during inflation), g is the screen being shown.
 */
public class v_2 extends PreferenceManager {
    public SharedPreferences.Editor d;
    public boolean e;
    public PreferenceGroup g;

    public v_2(Context context) {
        super(context);
    }
}
