package app.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        TextView tv = (TextView) v;
        // For example, 10 lines of 40 px make 400 px, taller than a 300 px view.
        boolean hasScrollingText = (tv.getLineCount() * tv.getLineHeight()) > v.getHeight();
        // While a drag moves over scrollable text the parent list may not intercept it. Returning
        // false still lets the TextView scroll.
        if (event.getAction() == MotionEvent.ACTION_MOVE && hasScrollingText)
        {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
