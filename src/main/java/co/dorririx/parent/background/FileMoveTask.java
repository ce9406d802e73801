package co.dorririx.parent.background;

import android.os.Handler;

import java.io.File;

public final class FileMoveTask implements Runnable {
    public final File source;
    public final File target;

    public FileMoveTask(File source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        if (this.source.exists()) {
            this.source.renameTo(this.target);
        } else {
            new Handler().postDelayed(new FileMoveDelayTask(this), 7000);
        }
    }
}
