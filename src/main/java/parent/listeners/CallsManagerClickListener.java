/*
 * Acts on the choice made in the calls screen's two-item menu: item 0 lets the parent type a phone
 * number, and item 1 lets them pick a name from activity.contactNames. The phone path builds a
 * form dialog. Its PhoneInputWatcher validates the number and toggles the add button, and
 * CallBlockConfirmClickListener turns the input into a rule. The contact path builds a list dialog
 * with a filter field. There, ContactFilterTextWatcher works on the same adapter the list shows,
 * and CallsContactClickListener handles the tapped name. Both dialogs are shown through
 * DialogUtils.showSized at 90% of the screen width.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.FontUtils;

public final class CallsManagerClickListener implements DialogInterface.OnClickListener {

    public final CallsManagerActivity activity;

    public CallsManagerClickListener(CallsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped menu item. Any value other than 0 or 1 falls to default
        // and does nothing.
        switch (which) {
            case 0:
                // block by phone number
                AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(CallsManagerActivity.instance, R.style.MyDialog);
                SpannableString phoneTitle = FontUtils.createColoredFontSpannable(CallsManagerActivity.instance, R.string.dialog_block_contact_title, R.color.pink, "Montserrat-Bold.otf");
                phoneBuilder.setTitle(phoneTitle);
                phoneBuilder.setMessage(FontUtils.createColoredFontSpannable(CallsManagerActivity.instance, R.string.dialog_block_contact_message, 0, "Montserrat-Regular.otf"));
                View phoneView = LayoutInflater.from(CallsManagerActivity.instance).inflate(R.layout.dialog_input_phone, (ViewGroup) activity.findViewById(android.R.id.content), false);
                TextInputLayout layoutPhone = phoneView.findViewById(R.id.layoutPhone);
                layoutPhone.setTypeface(Base.mediumTypeface);
                EditText inputPhone = phoneView.findViewById(R.id.edtPhone);
                inputPhone.setTypeface(Base.mediumTypeface);
                // As the text changes, this watcher sets the error message and enables or disables
                // CallsManagerActivity.addButtonSecond.
                inputPhone.addTextChangedListener(new PhoneInputWatcher(inputPhone, layoutPhone));
                phoneBuilder.setView(phoneView);
                phoneBuilder.setPositiveButton(FontUtils.createColoredFontSpannable(activity, R.string.continuation, R.color.pink, "Montserrat-Bold.otf"), new CallBlockConfirmClickListener(activity, inputPhone));
                phoneBuilder.setNegativeButton(FontUtils.createColoredFontSpannable(activity, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new DismissNoClickListener());
                AlertDialog phoneDialog = phoneBuilder.create();
                // Attached before showSized so that it fires when this dialog appears.
                phoneDialog.setOnShowListener(new CallsDialogShowListener());
                // Width is 90% of the screen and height wraps the form; for example, 1080 pixels
                // gives 972.
                app.family.api.DialogUtils.showSized(phoneDialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case 1:
                // block by picking a contact
                ArrayAdapter<String> adapterNames = new ArrayAdapter<>(activity, R.layout.dialog_select_item, activity.contactNames);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
                SpannableString title = FontUtils.createColoredFontSpannable(CallsManagerActivity.instance, R.string.dialog_block_contact_title, R.color.pink, "Montserrat-Bold.otf");
                builder.setTitle(title);
                SpannableString negative = FontUtils.createColoredFontSpannable(CallsManagerActivity.instance, R.string.hide, R.color.pink, "Montserrat-Bold.otf");
                builder.setNegativeButton(negative, new DismissDialogListenerA());
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_edittext, (ViewGroup) activity.findViewById(android.R.id.content), false);
                TextInputLayout layoutHint = view.findViewById(R.id.layoutInput);
                layoutHint.setHint(activity.getString(R.string.dialog_block_contact_hint_name));
                layoutHint.setTypeface(Base.mediumTypeface);
                layoutHint.requestFocus();
                EditText inputName = view.findViewById(R.id.edtInput);
                inputName.setTypeface(Base.mediumTypeface);
                // The watcher gets the adapter so that typing in the field can act on the listed
                // names.
                inputName.addTextChangedListener(new ContactFilterTextWatcher(adapterNames, inputName, layoutHint));
                builder.setView(view);
                DialogInterface.OnClickListener actionClick = new CallsContactClickListener(activity, adapterNames);
                // setAdapter shows the names as the dialog's list; a tap passes the row's position
                // as which to CallsContactClickListener.
                builder.setAdapter(adapterNames, actionClick);
                AlertDialog bAlertdialog = builder.create();
                // Unlike the phone dialog, the height here is fixed: a 1080 by 2000 pixel screen
                // gives a 972 by 1400 pixel dialog.
                app.family.api.DialogUtils.showSized(bAlertdialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7));
                break;
            default:
                break;
        }
    }
}
