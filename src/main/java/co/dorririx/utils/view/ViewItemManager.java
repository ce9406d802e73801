/*
 * Menu row with a title, an optional info line and an icon, inflated from view_item_manager.
 * Callers fill the row through setters that also apply fonts, and can tint the icon gray.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.family.api.AppUtils;

import co.dorririx.parents.R;


public class ViewItemManager extends RelativeLayout {

    public final TextView title;
    public final TextView info;
    public final ImageView icon;

    public ViewItemManager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.view_item_manager, this, true);
        this.title = root.findViewById(R.id.textTitle);
        this.info = root.findViewById(R.id.textInfo);
        this.icon = root.findViewById(R.id.imageView);
    }

    public final void tintIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Q and later use SRC_ATOP, older releases SRC_IN. With an opaque gray source the two
            // modes give the same pixels: gray where the icon is opaque, transparent elsewhere.
            this.icon.setColorFilter(new BlendModeColorFilter(getContext().getColor(R.color.gray), BlendMode.SRC_ATOP));
        }
        else{
            this.icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    public ImageView getIcon() {
        return this.icon;
    }

    public void setIcon(int resId) {
        this.icon.setImageResource(resId);
    }

    public void setInfo(String text) {
        this.info.setText(text);
        // Setting any text also forces the info line visible, so passing an empty string still
        // shows an empty row.
        this.info.setVisibility(View.VISIBLE);
        this.info.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Medium.otf"));
    }

    public void setTitle(String text) {
        this.title.setText(text);
        this.title.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
    }
}
