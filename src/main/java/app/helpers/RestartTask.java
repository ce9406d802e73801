/*
 * Runnable that relaunches the app at LaunchActivity in one of two ways, chosen by mode. Mode 0
 * schedules the launch through AlarmManager and kills the current process. Any other value starts
 * LaunchActivity in a new task inside the running process.
 */
package app.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;

public final class RestartTask implements Runnable {

    public final int mode;
    public final Base base;

    @Override
    public final void run()  {
        switch (mode) {
            case 0:
                // Schedules the relaunch 250 ms later with the system, then kills the process.
                Intent relaunch = new Intent(base.getApplicationContext(), LaunchActivity.class);
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from an activity.
                relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent.getActivity(base.getApplicationContext(), 0, relaunch,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarms = (AlarmManager) base.getSystemService(Context.ALARM_SERVICE);
                alarms.set(AlarmManager.RTC, System.currentTimeMillis() + 250, pending);
                // The process ends here, so the alarm set above is the only thing that brings the
                // app back.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
                // This path keeps the process and its static state, unlike mode 0.
                Intent mStartActivity = new Intent(base.getApplicationContext(), LaunchActivity.class);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                base.startActivity(mStartActivity);
                break;
        }
    }

    public RestartTask(Base base, int mode) {
        this.mode = mode;
        this.base = base;
    }
}
