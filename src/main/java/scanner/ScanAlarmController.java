/*
 * Sets one RTC_WAKEUP alarm through AlarmManager and remembers its PendingIntent, so cancelAlarm
 * cancels exactly that alarm.
 */
package scanner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

// The alarm that wakes the scanner for its next scan cycle.
public class ScanAlarmController {
    public final Context context;
    public PendingIntent alarmIntent;

    public ScanAlarmController(Context context) {
        this.context = context;
    }

    public void setAlarm(PendingIntent intent, long triggerAtMillis) {
        // Remembered before scheduling; a second setAlarm replaces it, so only the latest intent
        // can be cancelled.
        alarmIntent = intent;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent);
    }

    public void cancelAlarm() {
        if (alarmIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent);
            // Cleared so that a repeated cancel does nothing.
            alarmIntent = null;
        }
    }
}
