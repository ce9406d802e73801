/*
 * Opens the dialog for blocking a website and wires its parts together. A fresh WEBSITE BlockRule
 * is stored as activity.rule before the dialog exists, so the confirm step has an object to write
 * into. WebsiteDialogShowListener captures the positive button into activity.actionButton and
 * disables it once the dialog appears. WebsiteInputWatcher then enables or disables that button as
 * the text changes, and WebsiteConfirmClickListener reads the input into the rule. The dialog is
 * shown at 90% of the screen width.
 */
package parent.listeners;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

import model.BlockRule;
import model.BlockRule.BlockType;
import app.ui.FontUtils;

public final class AddWebsiteClickListener implements View.OnClickListener {

    public final WebsitesManagerActivity activity;

    public AddWebsiteClickListener(WebsitesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new rule object is created on each tap, so values written into the previous rule by an
        // earlier dialog are not reused.
        activity.rule = new BlockRule();
        activity.rule.type = BlockType.WEBSITE;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialog);
        SpannableString titleSpan = FontUtils.createColoredFontSpannable(activity, R.string.dialog_block_website_title, R.color.pink, "Montserrat-Bold.otf");
        dialogBuilder.setTitle(titleSpan);
        SpannableString messageSpan = FontUtils.createColoredFontSpannable(activity, R.string.dialog_block_website_message, R.color.text_title, "Montserrat-Regular.otf");
        dialogBuilder.setMessage(messageSpan);
        // The root is passed only so layout params resolve. Passing false keeps the view
        // unattached, and setView below puts it into the dialog.
        View alertView = LayoutInflater.from(activity).inflate(R.layout.dialog_input_complete, (ViewGroup) activity.findViewById(android.R.id.content), false);
        ImageView imageWebsite = alertView.findViewById(R.id.imageView);
        imageWebsite.setImageResource(R.drawable.web_icon);
        TextInputLayout layoutHint = alertView.findViewById(R.id.layoutInput);
        layoutHint.setHint(activity.getString(R.string.dialog_block_website_hint));
        layoutHint.setTypeface(Base.mediumTypeface);
        AutoCompleteTextView inputWebsite = alertView.findViewById(R.id.edtInput);
        inputWebsite.setTypeface(Base.mediumTypeface);
        inputWebsite.addTextChangedListener(new WebsiteInputWatcher(activity, inputWebsite, layoutHint));
        dialogBuilder.setPositiveButton(FontUtils.createColoredFontSpannable(activity, R.string.next, R.color.pink, "Montserrat-Bold.otf"), new WebsiteConfirmClickListener(activity, inputWebsite));
        dialogBuilder.setNegativeButton(FontUtils.createColoredFontSpannable(activity, R.string.cancel, R.color.pink, "Montserrat-Bold.otf"), new DismissCancelClickListener());
        dialogBuilder.setView(alertView);
        AlertDialog alertDialog = dialogBuilder.create();
        // The show listener has to be attached before showing, because the positive button it
        // grabs only exists once the dialog is on screen.
        alertDialog.setOnShowListener(new WebsiteDialogShowListener(activity));
        // For example, a screen 1080 pixels wide gives (int)(1080 * 0.9) = 972 pixels of width;
        // the height wraps the content.
        app.family.api.DialogUtils.showSized(alertDialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
