/*
 * A Fragment subclass that holds the two dialog fields; g1 defaults to true and k1 starts null.
 */
package n2;

import android.app.Dialog;

/**
 * A fragment shown in a dialog: g1 says whether it shows as a dialog, k1 is its dialog, which
 * takes the fragment's view as content.
 */
public class BaseDialogFragment extends Fragment {
    public boolean g1 = true;
    public Dialog k1;
}
