package co.dorririx.parent.background;

import android.os.Handler;

public final class FileMoveDelayTask implements Runnable {
    public final FileMoveTask outer;

    public FileMoveDelayTask(FileMoveTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.source.exists()) {
            this.outer.source.renameTo(this.outer.target);
        } else {
            new Handler().postDelayed(new FileMoveRetryTask(this), 7000);
        }
    }
}
