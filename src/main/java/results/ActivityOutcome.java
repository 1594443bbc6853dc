/*
 * An immutable pair of an activity's result code and its returned Intent, which is null when the
 * activity sent no data.
 */
package results;

import android.content.Intent;

// The result of an activity started for a result: its result code and data.
public class ActivityOutcome {

    public final int resultCode;

    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
