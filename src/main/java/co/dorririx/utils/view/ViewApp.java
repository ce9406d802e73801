/*
 * App launcher tile that inflates view_app into itself and keeps handles to its icon, badge, title
 * and inner layout. Callers fill the tile through setIcon and setTitle, mark it active or
 * inactive, and attach an AppLaunchClickListener that receives the tile, an animation flag, a
 * target activity class and an icon name. The badge has no separate state: its text and visibility
 * decide what it shows. showAlertBadge reads the text back to tell whether "!" is already showing.
 */
package co.dorririx.utils.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.Animations;

import app.family.api.AppUtils;

import app.ui3.AppLaunchClickListener;

import co.dorririx.parents.R;


public class ViewApp extends RelativeLayout {

    public final Context context;
    /**
     * Starts true and is changed only by setActive, which also restyles the layout and icon to
     * match.
     */
    public boolean isActive = true;

    public final View root;
    /** The view that takes the tile's clicks: root, the whole tile. */
    public final View clickView;
    public final ImageView icon;
    public final TextView badge;
    public final TextView title;
    public final LinearLayout layout;

    public ViewApp(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Because attachToRoot is true, inflate returns the parent passed in, so root is this
        // ViewApp rather than the layout's top view, and lookups below search the whole tile.
        this.root = LayoutInflater.from(context).inflate(R.layout.view_app, this, true);
        this.clickView = this.root;
        this.icon = this.root.findViewById(R.id.imageView);
        this.badge = this.root.findViewById(R.id.textBadge);
        this.title = this.root.findViewById(R.id.textTitle);
        this.layout = this.root.findViewById(R.id.layout);
    }

    /**
     * A view holds a single click listener, so each call replaces the launcher set by an earlier
     * call.
     */
    public final void setClickAction(final Class activityClass, final String iconName, final boolean showAnimation) {
        final View.OnClickListener clickListener = new AppLaunchClickListener(this, showAnimation, activityClass, iconName);
        root.setOnClickListener(clickListener);
    }

    /**
     * Emptying the text matters as well as hiding the badge: after a clear, the "!" check in
     * showAlertBadge passes again and the alert can spin once more.
     */
    public final void clearBadge() {
        badge.setBackground(null);
        badge.setText("");
        badge.setVisibility(View.GONE);
    }

    public final void showAlertBadge() {
        // Guards against restarting the spin. Two calls in a row animate once, and the second call
        // changes nothing until clearBadge or setBadge replaces the text.
        if (!badge.getText().toString().equals("!")) {
            badge.setText("!");
            badge.setVisibility(View.VISIBLE);
            badge.setBackgroundResource(R.drawable.badge_pink);
            Animations.startSpinAnimation(badge, 0, 360);
        }
    }

    public final void tintIcon() {
        // On Q and later a BlendModeColorFilter is used, and older releases fall back to the
        // PorterDuff overload. Both use SRC_IN, so gray fills only the icon's opaque pixels and
        // the transparent area stays clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.icon.setColorFilter(new BlendModeColorFilter(getContext().getColor(R.color.gray), BlendMode.SRC_IN));
        }
        else {
            this.icon.setColorFilter(ContextCompat.getColor(this.context, R.color.gray),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    public void setActive(final boolean active) {
        this.isActive = active;
        // Both states set alpha on the icon and the layout, so toggling back and forth never
        // leaves a leftover half-transparent view.
        if (this.isActive) {
            // Enable the button
            this.layout.setBackgroundResource(R.drawable.shadow_layout);
            this.icon.setAlpha(1.0f);
            this.layout.setAlpha(1.0f);
        }
        else {
            // Disable the button
            this.layout.setBackgroundResource(R.drawable.shadow_layout_disabled);
            this.layout.setAlpha(0.5f);
            this.icon.setAlpha(0.5f);
        }
    }

    public void setBadge(int number) {
        // Zero and negative counts clear the badge. For example, 3 shows "3", while 0 or -1 hides
        // it and removes its background.
        if (number > 0) {
            String text = String.valueOf(number);
            this.badge.setText(text);
            this.badge.setVisibility(VISIBLE);
        }
        else {
            clearBadge();
        }
    }

    public void setBadge(String text) {
        int value = 0;
        try {
            // Text that is not a number, such as "abc", throws; the exception is printed and value
            // stays 0, so the badge is cleared below.
            value = Integer.parseInt(text);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The text is shown exactly as passed, not as parsed. "12" shows "12", "007" parses to 7
        // and shows "007", while "", "0" and "-2" all clear the badge.
        if (!text.isEmpty() && !text.equals("0") && value > 0) {
            this.badge.setText(text);
            this.badge.setVisibility(VISIBLE);
        }
        else {
            clearBadge();
        }
    }

    public void setIcon(int resId) {
        this.icon.setImageResource(resId);
        this.icon.bringToFront();
    }

    public void setTitle(String text) {
        this.title.setText(text);
        this.title.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
        this.title.setVisibility(VISIBLE);
        // Selecting the title is what lets a marquee-ellipsized TextView scroll its text.
        this.title.setSelected(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.layout.getLayoutParams();
        // The margin is doubled in place on every call: a top margin of 8 becomes 16 on the first
        // call and 32 on the second. The params object is changed without setLayoutParams, so the
        // new value takes effect on the next layout pass.
        layoutParams.topMargin = layoutParams.topMargin * 2;
    }
}
