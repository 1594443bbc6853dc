// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver, not the library: no events
// are uploaded here, so an alarm it receives does nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {

    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
