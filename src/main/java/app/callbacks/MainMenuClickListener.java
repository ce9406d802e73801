package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.Child;
import app.ui.Animations;
import app.ui.FontUtils;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parents.R;

/**
 * Clicks in the side menu. Type 0 is the SOS button: a list of the children, in the order of
 * KidsListFragment.children, whose pick goes to SosClickListener. Any other type is the header
 * picture, which opens the profile settings.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int type;

    public MainMenuClickListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Animations.playClick(activity, v);
        if (type == 0) {
            CharSequence[] names = new CharSequence[KidsListFragment.children.size()];
            for (int i = 0; i < names.length; i++) {
                Child child = KidsListFragment.children.get(i);
                names[i] = FontUtils.createFontSpannableFromSequence(activity, child.name);
            }
            new AlertDialog.Builder(activity, R.style.MyDialog)
                    .setTitle(FontUtils.createColoredFontSpannable(activity, R.string.feed_sos, R.color.pink, "Montserrat-Bold.otf"))
                    .setItems(names, new SosClickListener(activity))
                    .show();
        } else {
            activity.startActivity(new Intent(activity, ProfileSettingsActivity.class));
        }
    }
}
