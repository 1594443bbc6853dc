package publicationsui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dratazo.viewer.activity.launch.LauncherActivity;

/** OK button of the "open a link" dialog (kind 0): opens the typed link through the launcher. */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final TextView field;
    public final int kind;

    public OkClickListener(TextView field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = this.field.getText().toString();
        // Empty input starts nothing.
        if (!url.isEmpty()) {
            LauncherActivity.startLauncher(null, true, url);
        }
    }
}
