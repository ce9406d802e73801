package app.ui2;

import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.DialogHelper;
import app.handlers.DialogDismissListener;
import app.ui.Animations;
import app.ui.FontUtils;
import co.dorririx.parents.R;

/**
 * actionType 0 and 1 show fixed error dialogs; any other value plays the click animation and shows
 * the update-for-kids dialog.
 */
final public class DialogClickListener implements View.OnClickListener {

    public final KidsAdapter parent;
    public final int actionType;

    public DialogClickListener(KidsAdapter parent, int actionType) {
        this.actionType = actionType;
        this.parent = parent;
    }

    public void onClick(View view) {
        switch (actionType) {
            case 0:
                DialogHelper.showErrorDialog(parent.activity, parent.activity.getString(R.string.unsupported_child_app), parent.activity.getString(R.string.version_no_supported));
                break;
            case 1:
                DialogHelper.showErrorDialog(parent.activity, parent.activity.getString(R.string.update_for_kids_title), parent.activity.getString(R.string.app_incompatible_child_device));
                break;
            default:
                Animations.playClick(parent.activity, view);
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity, R.style.MyDialog);
                SpannableString spannableString = FontUtils.createColoredFontSpannable(parent.activity, R.string.update_for_kids_title, R.color.blue, "Montserrat-Bold.otf");
                builder.setTitle(spannableString);
                spannableString = FontUtils.createColoredFontSpannable(parent.activity, R.string.update_for_kids_text, 0, "Montserrat-Regular.otf");
                builder.setMessage(spannableString);
                SpannableString okText = FontUtils.createColoredFontSpannable(parent.activity, android.R.string.ok, R.color.blue, "Montserrat-Bold.otf");
                DialogDismissListener listener = new DialogDismissListener(4);
                builder.setPositiveButton(okText, listener);
                // On a restricted activity context the dialog is built but not shown.
                if (!parent.activity.isRestricted()) {
                    app.family.api.DialogUtils.showSized(builder.create(), (int) (parent.activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
                }
        }
    }
}
