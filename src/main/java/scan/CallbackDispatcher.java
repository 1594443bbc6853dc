/*
 * Builds an action from the type, limits delivery to this app's own package with setPackage, and
 * puts the bundle under an extra key equal to the type.
 */
package scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends beacon service data (monitoring or ranging) to the app as a broadcast of its own package.
 */
public class CallbackDispatcher {
    public static void send(Context context, Bundle data, String type) {
        Intent intent = new Intent("org.altbeacon.beacon." + type);
        intent.setPackage(context.getPackageName());
        intent.putExtra(type, data);
        context.sendBroadcast(intent);
    }
}
