/*
 * Settings row with a title, an info label, an icon, a "go" arrow and a switch. The info label
 * shows either an ACTIVE/OFF state in blue or pink, which also sets the switch, or free text.
 * Clicks go to the switch while it is visible and to the whole row otherwise, so hideGo must run
 * before setClick for the row to take taps.
 */
package co.dorririx.utils.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.family.api.AppUtils;

import co.dorririx.parents.R;


public class ViewItemSwitch extends RelativeLayout {
    public enum InfoState {
        ACTIVE,
        OFF
    }

    public final Context context;
    public final View root;
    public final TextView title;
    public final TextView info;
    public final ImageView icon;
    public final ImageView goIcon;
    public final SwitchCompat switchGo;

    public ViewItemSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // attachToRoot is true, so root is this view itself.
        this.root = LayoutInflater.from(context).inflate(R.layout.view_item_switch, this, true);
        this.title = this.root.findViewById(R.id.textView);
        this.info = this.root.findViewById(R.id.textInfo);
        this.icon = this.root.findViewById(R.id.imageView);
        this.goIcon = this.root.findViewById(R.id.imageGo);
        this.switchGo = this.root.findViewById(R.id.switchGo);

        this.title.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
        // Info starts bold. setInfo(String) switches it to regular, while setInfo(InfoState) keeps
        // whichever font is current.
        this.info.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
    }

    public final void centerTitle() {
        this.info.setVisibility(View.GONE);
        // Adding CENTER_VERTICAL changes the params object, and setLayoutParams is then needed so
        // the title is laid out again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.title.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.title.setLayoutParams(layoutParams);
    }

    public final void hideGo() {
        this.goIcon.setVisibility(View.GONE);
        this.switchGo.setVisibility(View.GONE);
    }

    public ImageView getIcon() {
        return this.icon;
    }

    public void setClick(View.OnClickListener listener) {
        // Which view gets the listener is decided at call time. Hiding or showing the switch
        // afterwards does not move it.
        if (this.switchGo.getVisibility() == View.VISIBLE) {
            this.switchGo.setOnClickListener(listener);
        }
        else {
            this.root.setOnClickListener(listener);
        }
    }

    public void setIcon(int resId) {
        // 0 hides the icon. A later non-zero id sets the image but does not make a hidden icon
        // visible again.
        if (resId == 0) {
            this.icon.setVisibility(View.GONE);
        }
        else {
            this.icon.setImageResource(resId);
        }
    }

    public void setInfo(InfoState state) {
        boolean value = state.equals(InfoState.ACTIVE);

        if (value) {
            this.info.setText(this.context.getString(R.string.text_active));
            this.info.setTextColor(ContextCompat.getColor(this.context, R.color.blue));
        }
        else {
            this.info.setText(this.context.getString(R.string.text_off));
            this.info.setTextColor(ContextCompat.getColor(this.context, R.color.pink));
        }

        // setChecked does not fire the OnClickListener given through setClick, so showing a state
        // never re-triggers the click handler.
        this.switchGo.setChecked(value);
    }

    public void setInfo(String text) {
        this.info.setText(text);
        this.info.setTextColor(ContextCompat.getColor(this.context, R.color.text_title));
        this.info.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
    }

    public void setSwitch(boolean value) {
        this.switchGo.setChecked(value);
    }

    public void setTitle(String text) {
        this.title.setText(text);
    }

}
