package co.dorririx.parent.background;

public final class FileMoveFinalTask implements Runnable {
    public final FileMoveRetryTask outer;

    public FileMoveFinalTask(FileMoveRetryTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.outer.outer.source.exists()) {
            this.outer.outer.outer.source.renameTo(this.outer.outer.outer.target);
        }
    }
}
