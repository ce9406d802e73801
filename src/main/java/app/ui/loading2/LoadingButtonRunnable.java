/*
 * When run, calls d on the holder's button. The button is read from the holder at run time, not
 * when the runnable is built.
 */
package app.ui.loading2;

import com.dx.dxloadingbutton.lib.LoadingButton;

public final class LoadingButtonRunnable implements Runnable {
    public final LoadingButtonHolder owner;

    public LoadingButtonRunnable(LoadingButtonHolder holder) {
        this.owner = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadingButton button = this.owner.button;
        int ignored = LoadingButton.a0;
        button.d();
    }
}
