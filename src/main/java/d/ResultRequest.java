/*
 * An immutable pair of an activity's result code and its data Intent, which may be null.
 */
package d;

import android.content.Intent;

/** The result an activity or intent sender returned: result code (a) and data (b). */
public class ResultRequest {
    /**
     * The result code, for example Activity.RESULT_OK or Activity.RESULT_CANCELED.
     */
    public final int a;
    public final Intent b;

    public ResultRequest(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
