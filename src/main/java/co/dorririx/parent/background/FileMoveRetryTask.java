package co.dorririx.parent.background;

import android.os.Handler;

public final class FileMoveRetryTask implements Runnable {
    public final FileMoveDelayTask outer;

    public FileMoveRetryTask(FileMoveDelayTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.outer.source.exists()) {
            this.outer.outer.source.renameTo(this.outer.outer.target);
        } else {
            new Handler().postDelayed(new FileMoveFinalTask(this), 7000);
        }
    }
}
