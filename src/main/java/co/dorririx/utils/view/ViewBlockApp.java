/*
 * Per-app blocking row with a title, an on/off switch, a two-choice radio group, "from"/"till"
 * time labels and an extra section (layoutMore). Callers attach click listeners through the
 * setters and read the widgets back through the getters. The two radio buttons are found by their
 * position in the group, so the order of the group's children in view_block_app fixes which button
 * is "always" and which is "limit". Times show as "-" when reset or as zero-padded HH:MM.
 */
package co.dorririx.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import app.family.api.AppUtils;

import co.dorririx.parents.R;

public class ViewBlockApp extends RelativeLayout {

    public final TextView title;
    public final SwitchCompat switchBlock;
    public final RadioGroup radioGroup;
    public final TextView textFrom;
    public final TextView textTill;
    public final RelativeLayout layoutMore;
    public final AppCompatRadioButton radioButtonAlways;
    public final AppCompatRadioButton radioButtonLimit;

    public ViewBlockApp(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.view_block_app, this, true);
        this.title = root.findViewById(R.id.textTitle);
        this.switchBlock = root.findViewById(R.id.switchBlock);
        this.radioGroup = root.findViewById(R.id.radioGroup);
        this.textFrom = root.findViewById(R.id.textFrom);
        this.textTill = root.findViewById(R.id.textTill);
        this.layoutMore = root.findViewById(R.id.layoutMore);

        // These two labels only get a font here and are not kept as fields.
        TextView textLimit = root.findViewById(R.id.textView2);
        textLimit.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
        TextView textTimes = root.findViewById(R.id.textView3);
        textTimes.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));

        // Child 0 must be an AppCompatRadioButton. Reordering or inserting children in the group
        // either swaps the two roles or throws ClassCastException here.
        this.radioButtonAlways = (AppCompatRadioButton) this.radioGroup.getChildAt(0);
        this.radioButtonAlways.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));

        this.radioButtonLimit = (AppCompatRadioButton) this.radioGroup.getChildAt(1);
        this.radioButtonLimit.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
    }

    /**
     * "-" is the placeholder for a schedule with no times. The font is set again along with the
     * text.
     */
    public final void resetTimes() {
        this.textFrom.setText("-");
        this.textTill.setText("-");
        this.textFrom.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
        this.textTill.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
    }

    public final void setTimes(int fromHour, int fromMin, int tillHour, int tillMin) {
        // %02d pads each part to two digits: (7, 5, 22, 0) gives "07:05" and "22:00". Values are
        // not range-checked, so 25 would show as "25". No Locale is passed, so the default
        // locale's digits are used, whereas ViewDay formats with Locale.ENGLISH.
        String timeFrom = String.format("%02d:%02d", fromHour, fromMin);
        this.textFrom.setText(timeFrom);
        String timeTill = String.format("%02d:%02d", tillHour, tillMin);
        this.textTill.setText(timeTill);
        this.textFrom.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
        this.textTill.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
    }

    public AppCompatRadioButton getRadioButtonAlways() {
        return this.radioButtonAlways;
    }

    public AppCompatRadioButton getRadioButtonLimit() {
        return this.radioButtonLimit;
    }

    public RadioGroup getRadioGroup() {
        return this.radioGroup;
    }

    public SwitchCompat getSwitch() {
        return this.switchBlock;
    }

    /**
     * Setting a listener replaces any earlier one on the same button; the same applies to the
     * switch and the limit button.
     */
    public void setRadioButtonAlwaysClick(View.OnClickListener listener) {
        this.radioButtonAlways.setOnClickListener(listener);
    }

    public void setRadioButtonLimitClick(View.OnClickListener listener) {
        this.radioButtonLimit.setOnClickListener(listener);
    }

    public void setRadioGroupEnable(boolean value) {
        // ViewGroup.setEnabled does not pass down to child views, so both buttons are disabled
        // explicitly. Dimming to 0.5 covers the group and layoutMore, but the switch is left
        // untouched.
        this.radioGroup.setEnabled(value);
        this.radioButtonAlways.setEnabled(value);
        this.radioButtonLimit.setEnabled(value);
        float opacity = value ? 1.0f : 0.5f;
        this.layoutMore.setAlpha(opacity);
        this.radioGroup.setAlpha(opacity);
    }

    /**
     * A click listener fires only on user taps, not on setChecked, so code can set the switch's
     * state without triggering this handler.
     */
    public void setSwitchClick(View.OnClickListener listener) {
        this.switchBlock.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        this.title.setText(text);
        this.title.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
    }
}
