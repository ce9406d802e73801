/*
 * Opens the admin dialog that sets whether the account tied to a parent phone number is free. It
 * inflates a one-field layout and builds an AlertDialog in which FREE hands that field to
 * FreeAccountConfirmListener and REMOVE hands it to RemoveAccountConfirmListener. The dialog is
 * shown at 90 percent of the screen width. Both listeners keep the EditText itself, so the number
 * is read and checked only when a button is pressed.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui.FontUtils;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

public final class FreeAccountClickListener implements View.OnClickListener {
    public final AdminActivity adminActivity;

    public FreeAccountClickListener(AdminActivity adminActivity) {
        this.adminActivity = adminActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final AdminActivity adminActivity = this.adminActivity;
        // The content view is passed as parent so the layout params resolve, but attachToRoot is
        // false; the builder attaches the view later through setView.
        View dialogView = LayoutInflater.from(adminActivity.activity).inflate(R.layout.dialog_input_edittext, (ViewGroup) adminActivity.findViewById(android.R.id.content), false);
        TextInputLayout interCodeLayout = (TextInputLayout) dialogView.findViewById(R.id.layoutInput);
        interCodeLayout.setHint(adminActivity.activity.getString(R.string.hint_parent_phone));
        interCodeLayout.setTypeface(Base.mediumTypeface);
        final EditText editInput = (EditText) dialogView.findViewById(R.id.edtInput);
        editInput.setTypeface(Base.mediumTypeface);
        // Input type 2 is TYPE_CLASS_NUMBER, which brings up a numeric keyboard for the phone
        // number.
        editInput.setInputType(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(adminActivity.activity, R.style.MyDialog);
        Activity activity = adminActivity.activity;
        SpannableString title = FontUtils.createColoredStringSpannable(activity, "FREE Acoount", R.color.blue, "Montserrat-Bold.otf");
        builder.setTitle(title);
        Activity activity2 = adminActivity.activity;
        SpannableString freeStringSpan = FontUtils.createColoredStringSpannable(activity2, "FREE", R.color.blue, "Montserrat-Bold.otf");
        // Receives the EditText rather than its text, so whatever is typed when FREE is pressed is
        // what gets checked.
        FreeAccountConfirmListener freeConfirmListener = new FreeAccountConfirmListener(adminActivity, editInput);
        builder.setPositiveButton(freeStringSpan, freeConfirmListener);
        Activity activity3 = adminActivity.activity;
        SpannableString removeText = FontUtils.createColoredStringSpannable(activity3, "REMOVE", R.color.pink, "Montserrat-Bold.otf");
        RemoveAccountConfirmListener removeConfirmListener = new RemoveAccountConfirmListener(adminActivity, editInput);
        // REMOVE sits in the neutral slot, so this dialog has no negative button.
        builder.setNeutralButton(removeText, removeConfirmListener);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // The window is 90 percent of the display width; on a 1080 px wide screen that is 972 px.
        // The -2 is WRAP_CONTENT, so the height follows the content.
        int width = (int) (adminActivity.activity.getResources().getDisplayMetrics().widthPixels * 0.9d);
        dialog.getWindow().setLayout(width, -2);
        dialog.show();
    }
}
