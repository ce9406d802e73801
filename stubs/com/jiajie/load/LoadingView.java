package com.jiajie.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the jiajie LoadingView widget (not served by Maven Central): a text view that shows
 * its loading text followed by one to three dots, one more every delay milliseconds while it is
 * visible.
 */
public class LoadingView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence loadingText = "";
    private int delay = 100;
    private int dots;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            StringBuilder text = new StringBuilder(loadingText == null ? "" : loadingText);
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDelay(int delay) {
        this.delay = Math.max(1, delay);
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
        setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        handler.removeCallbacks(tick);
        if (visibility == VISIBLE) {
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
