/*
 * Mutable handler slot used for reporting charging changes.
 */
package battery;

import android.os.Handler;

/** The battery state request: the handler on whose thread a charging change is reported. */
public class RequestMetadata {
    public Handler handler;
}
