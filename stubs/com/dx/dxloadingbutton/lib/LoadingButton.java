package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the DxLoadingButton library's LoadingButton (not served by Maven Central): a Button
 * painted with an optional shader that shows a loading, success or failure state. While loading it
 * is disabled; after a failure it can be pressed again.
 */
public class LoadingButton extends Button {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence idleText;
    private int state = STATE_IDLE;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundShader(Shader shader) {
        paint.setShader(shader);
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void startLoading() {
        if (state != STATE_LOADING) {
            idleText = getText();
        }
        state = STATE_LOADING;
        setEnabled(false);
        setText("…");
    }

    public void showSuccess() {
        state = STATE_SUCCESS;
        setEnabled(false);
        setText("✓");
    }

    public void showFailure() {
        state = STATE_FAILURE;
        setEnabled(true);
        if (idleText != null) {
            setText(idleText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() != null) {
            rect.set(0, 0, getWidth(), getHeight());
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
