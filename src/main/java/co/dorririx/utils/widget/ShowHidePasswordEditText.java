package co.dorririx.utils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Password field with an eye icon at its end. A tap on the icon shows or hides the password; the
 * icon is dimmed while the password is hidden.
 */
public class ShowHidePasswordEditText extends AppCompatEditText {
    private boolean passwordVisible;
    private Drawable toggle;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        toggle = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view).mutate();
        updatePasswordToggle();
    }

    /** Applies the current shown/hidden state to the text and the icon, e.g. after setText. */
    public void updatePasswordToggle() {
        int selection = getSelectionEnd();
        setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        toggle.setAlpha(passwordVisible ? 255 : 110);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], toggle, drawables[3]);
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
    }

    public void update() {
        updatePasswordToggle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isOnToggle(event.getX())) {
            passwordVisible = !passwordVisible;
            updatePasswordToggle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnToggle(float x) {
        int width = toggle.getIntrinsicWidth() + getCompoundDrawablePadding();
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return x <= getPaddingLeft() + width;
        }
        return x >= getWidth() - getPaddingRight() - width;
    }
}
