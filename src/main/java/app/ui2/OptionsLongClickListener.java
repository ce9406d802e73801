package app.ui2;

import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.ProfileDialogClickListener;
import app.ui.FontUtils;
import co.dorririx.parents.R;
import app.model.Child;

/**
 * Long-click handler that opens the child options dialog and consumes the event, so no plain click
 * follows.
 */
final public class OptionsLongClickListener implements View.OnLongClickListener{

    public final KidsAdapter parent;

    public final Child child;

    public OptionsLongClickListener(KidsAdapter parent, Child child) {
        this.parent = parent;

        this.child = child;
    }

    @Override
    public boolean onLongClick(View view) {
        KidsAdapter kidsAdapter = parent;
        Child childItem = this.child;

        String childId = childItem.id;

        // The array order is the order of the options in the dialog: choose image, clear data,
        // delete child.
        SpannableString[] array = new SpannableString[3];
        array[0] = FontUtils.createColoredFontSpannable(kidsAdapter.activity, R.string.choose_image, 0, "Montserrat-Regular.otf");

        SpannableString spannableString = FontUtils.createColoredFontSpannable(kidsAdapter.activity, R.string.dialog_child_clear_data, 0, "Montserrat-Regular.otf");
        array[1] = spannableString;

        SpannableString spannableString2 = FontUtils.createColoredFontSpannable(kidsAdapter.activity, R.string.dialog_child_delete_child, 0, "Montserrat-Regular.otf");
        array[2] = spannableString2;
        SpannableString[] array2 = array;

        AlertDialog.Builder builder = new AlertDialog.Builder(kidsAdapter.activity, R.style.MyDialog);
        SpannableString title = FontUtils.createColoredFontSpannable(kidsAdapter.activity, R.string.dialog_child_title, R.color.pink, "Montserrat-Bold.otf");
        builder.setTitle(title);
        ProfileDialogClickListener listener = new ProfileDialogClickListener(kidsAdapter.activity, childId);
        builder.setItems(array2, listener);

        // The arguments are 90% of the screen width in pixels and -2, the value of WRAP_CONTENT;
        // on a 1080 px screen that is 972.
        app.family.api.DialogUtils.showSized(builder.create(), (int) (kidsAdapter.activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
        return true;
    }
}
