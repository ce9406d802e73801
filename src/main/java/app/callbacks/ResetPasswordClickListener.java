/*
 * Opens the reset-password dialog from AdminActivity. It inflates a layout with a country-code
 * field and a phone field and makes both numeric. It then builds an AlertDialog in which Reset
 * passes both fields to ResetConfirmListener and Cancel just closes the dialog through
 * DismissClickListener2. The dialog is sized to 90 percent of the screen width and shown. The
 * fields are read only when Reset is pressed, not when the dialog opens.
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

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final AdminActivity adminActivity;

    public ResetPasswordClickListener(AdminActivity adminActivity) {
        this.adminActivity = adminActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final AdminActivity adminActivity = this.adminActivity;
        // Inflated with the content view as parent for layout params, but not attached; setView
        // attaches it to the dialog below.
        View dialogView = LayoutInflater.from(adminActivity.activity).inflate(R.layout.dialog_input_reset_password, (ViewGroup) adminActivity.findViewById(android.R.id.content), false);
        TextInputLayout interCodeLayout = (TextInputLayout) dialogView.findViewById(R.id.layoutInputCode);
        interCodeLayout.setTypeface(Base.mediumTypeface);
        TextInputLayout phoneLayout = (TextInputLayout) dialogView.findViewById(R.id.layoutInputPhone);
        phoneLayout.setTypeface(Base.mediumTypeface);
        final EditText editInputCode = (EditText) dialogView.findViewById(R.id.edtInputCode);
        editInputCode.setTypeface(Base.mediumTypeface);
        // Input type 2 is TYPE_CLASS_NUMBER, so the country code gets a numeric keyboard.
        editInputCode.setInputType(2);
        final EditText editInput = (EditText) dialogView.findViewById(R.id.edtInputPhone);
        editInput.setTypeface(Base.mediumTypeface);
        // The phone field gets the same numeric keyboard.
        editInput.setInputType(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(adminActivity.activity, R.style.MyDialog);
        Activity activity = adminActivity.activity;
        SpannableString title = FontUtils.createColoredStringSpannable(activity, "Reset Password", R.color.blue, "Montserrat-Bold.otf");
        builder.setTitle(title);
        Activity activity2 = adminActivity.activity;
        SpannableString resetStringSpan = FontUtils.createColoredStringSpannable(activity2, "Reset", R.color.blue, "Montserrat-Bold.otf");
        // Holds the EditText references, not their text, so validation sees whatever is typed at
        // the moment Reset is pressed.
        ResetConfirmListener resetConfirmListener = new ResetConfirmListener(adminActivity, editInputCode, editInput);
        builder.setPositiveButton(resetStringSpan, resetConfirmListener);
        Activity activity3 = adminActivity.activity;
        SpannableString cancelText = FontUtils.createColoredStringSpannable(activity3, "Cancel", R.color.blue, "Montserrat-Bold.otf");
        // Cancel only closes the dialog and sends nothing.
        DismissClickListener2 listener = new DismissClickListener2();
        builder.setNegativeButton(cancelText, listener);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // 90 percent of the display width; on a 720 px wide screen the dialog is 648 px wide. The
        // -2 is WRAP_CONTENT, so the height fits the content.
        int width = (int) (adminActivity.activity.getResources().getDisplayMetrics().widthPixels * 0.9d);
        dialog.getWindow().setLayout(width, -2);
        dialog.show();
    }
}
