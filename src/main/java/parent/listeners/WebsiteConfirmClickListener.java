/*
 * Turns the typed web address into the website rule prepared on activity.rule and starts the
 * schedule step. The raw text, base64-encoded, becomes the name. A stripped form becomes the
 * value, and that value is compared case-insensitively with existing WEBSITE rules in the shared
 * block list. When there is no duplicate, the activity is flagged as editing and a start-time
 * picker opens at 08:00, wired to the activity's start and cancel listeners.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parents.R;

import app.home.BlockManagerFragment;
import model.BlockRule;
import model.BlockRule.BlockType;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;

public final class WebsiteConfirmClickListener implements DialogInterface.OnClickListener {

    public final WebsitesManagerActivity activity;
    public final AutoCompleteTextView input;

    public WebsiteConfirmClickListener(WebsitesManagerActivity activity, AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(activity);
        String webAddress = input.getText().toString();
        String pureAddress = webAddress
                .replaceFirst("https://", "")
                .replaceFirst("http://", "")
                .replaceFirst("www.", "");
        activity.rule.name = AppUtils.base64Encode(webAddress);
        activity.rule.value = pureAddress;
        if (BlockManagerFragment.blockList != null) {
            for (BlockRule blockRule : BlockManagerFragment.blockList) {
                if (blockRule.type != null && blockRule.type.equals(BlockType.WEBSITE) && blockRule.value != null &&
                        activity.rule.value != null && blockRule.value.equalsIgnoreCase(activity.rule.value)) {
                    AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.not_more));
                    return;
                }
            }
        }
        // The flag is set only once the duplicate check has passed, just before the picker opens.
        activity.editingExisting = true;
        int currentHour = 8;
        int currentMinute = 0;
        DialogUtils.createTimePickerDialog(activity, activity.startTimeListener, activity.getString(R.string.from),
                currentHour, currentMinute, activity.cancelListener).show();
    }
}
