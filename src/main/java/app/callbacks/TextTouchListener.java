package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

/**
 * For a scrolling text inside a window: while a finger is on it, the parents may not take the touch,
 * so the text scrolls instead of the window.
 */
public final class TextTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
