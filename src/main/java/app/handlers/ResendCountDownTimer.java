/*
 * Countdown of 240000 ms, ticking every 500 ms, that shows the remaining time on the activity's
 * negative button as m:ss. When it ends, that button is re-enabled as a green "resend" label and
 * the positive button is disabled.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.ui.FontUtils;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parents.R;

public final class ResendCountDownTimer extends CountDownTimer {
    private final LoginParentActivity activity;

    public ResendCountDownTimer(LoginParentActivity activity) {
        super(240000L, 500L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView negativeButton = this.activity.negativeButton;
        if (negativeButton != null) {
            // Integer division drops the partial second. For example, 125400 ms left gives i =
            // 125, shown as "2:05".
            int i = (int) (millisUntilFinished / 1000);
            negativeButton.setText(String.format("%d:%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60)));
        }
    }

    @Override
    public final void onFinish() {
        View view = this.activity.negativeButton;
        // Both buttons must exist, or finishing changes nothing.
        if (view != null && this.activity.positiveButton != null) {
            view.setEnabled(true);
            this.activity.positiveButton.setEnabled(false);
            this.activity.negativeButton.setText(FontUtils.createColoredFontSpannable(this.activity.self, R.string.resend, R.color.green, "Montserrat-Bold.otf"));
        }
    }
}
