// Stand-in for Play Billing's ProxyBillingActivityV2, not the library: the activity that hands a
// billing flow's result to the receivers it was given.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receiver of the alternative billing only dialog. */
    public ResultReceiver v;
    /** Receiver of the external offer dialog. */
    public ResultReceiver w;
    /** Receiver of the external offer flow. */
    public ResultReceiver x;
}
