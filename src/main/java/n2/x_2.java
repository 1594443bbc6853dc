/*
 * Holds one CancellationSignal, created with the object and never replaced.
 */
package n2;

import android.os.CancellationSignal;

// Work that can be cancelled through its signal (d).
public class x_2 {
    public final CancellationSignal d = new CancellationSignal();
}
