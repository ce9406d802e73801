package app.helpers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;

/**
 * Mode 0 kills the process. Any other mode starts LaunchActivity.
 */
public final class RestartTask implements Runnable {

    public final int mode;
    public final Base base;

    @Override
    public final void run()  {
        switch (mode) {
            case 0:
                android.os.Process.killProcess(android.os.Process.myPid());
                // Posts mode 1, the relaunch, 250 ms later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new RestartTask(base, 1), 250);
                break;
            default:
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
