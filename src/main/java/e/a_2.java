/*
 * Builds the intent for a screen's request and reads the reply, with kind choosing between a
 * single permission request and a folder picker.
 */
package e;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * What a screen asks another app or the system for, by kind: 1 asks for one permission (input
 * the permission name, result whether it was granted); 4 lets the user pick a folder (input the
 * folder to start in or null, result the folder's URI or null).
 */
public class a_2 extends ActivityResultContract<Object, Object> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // Only kind 1 is special; every other kind builds the folder picker intent.
        if (kind == 1) {
            // The one permission goes in as a one-element array under the action and extra names
            // that the result contracts use.
            return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{(String) input});
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // A null input opens the picker at its default location.
        if (input != null) {
            intent.putExtra("android.provider.extra.INITIAL_URI", (Uri) input);
        }
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (kind == 1) {
            // A cancelled request or a missing reply counts as not granted; -1 is RESULT_OK.
            if (intent == null || resultCode != -1) {
                return Boolean.FALSE;
            }
            int[] grants = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // Only the first grant result is read, and an empty or missing array also gives false.
            return grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
        }
        // The picked tree URI, or null when the user backed out.
        return resultCode == -1 && intent != null ? intent.getData() : null;
    }
}
