/*
 * Base preference fragment that builds its screen in two stages. onCreatePreferences makes a fresh
 * v_2 manager and calls the subclass's Q to build the screen into it. The screen is bound to the
 * list only once the view exists: onViewCreated sets f1 and binds at once if e1 is already set,
 * and h1 binds on the main thread whenever it receives message 1. P, J and j give subclasses
 * preference lookup and the context.
 */
package f5;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

/**
 * A settings fragment: Q builds its preference screen into the manager c1; when the screen is
 * set (e1) after the fragment is ready (f1), message 1 on h1 shows it.
 */
public abstract class q_2 extends PreferenceFragmentCompat {
    public v_2 c1;
    /** A preference screen has been set. */
    public boolean e1;
    /** The list is ready to show preferences. */
    public boolean f1;
    public final Handler h1 = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindScreen();
        }
        return true;
    });

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.c1 = new v_2(requireContext());
        Q(rootKey);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.f1 = true;
        if (this.e1) {
            bindScreen();
        }
    }

    /** Builds the preference screen (under rootKey, when given). */
    public abstract void Q(String rootKey);

    /** Shows the manager's screen. */
    public void bindScreen() {
        // Binds only a PreferenceScreen; a null manager, a null g or another group type leaves the
        // current screen unchanged.
        if (this.c1 != null && this.c1.g instanceof PreferenceScreen) {
            setPreferenceScreen((PreferenceScreen) this.c1.g);
        }
    }

    public final Context J() {
        return requireContext();
    }

    public final Context j() {
        return getContext();
    }

    public final Preference P(String key) {
        // Returns null instead of throwing while the manager or its screen is not built yet.
        return this.c1 != null && this.c1.g != null ? this.c1.g.findPreference(key) : null;
    }
}
