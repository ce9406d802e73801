/*
 * Confirms a typed phone number as a new CALL block. It builds a fresh BlockRule on
 * activity.schedule, using the number as the value and its base64 form as the name. The number is
 * refused if an equal CALL value is already in the shared block list. Otherwise the start-time
 * picker opens, and the activity's listener carries the flow on from there.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parents.R;

import app.home.BlockManagerFragment;
import model.BlockRule;
import model.BlockRule.BlockType;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;

public final class CallBlockConfirmClickListener implements DialogInterface.OnClickListener {

    public final CallsManagerActivity activity;
    public final EditText input;

    public CallBlockConfirmClickListener(CallsManagerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(CallsManagerActivity.instance);
        // The rule is built before the duplicate check, so even a rejected number replaces
        // activity.schedule.
        activity.schedule = new BlockRule();
        activity.schedule.type = BlockType.CALL;
        activity.schedule.name = AppUtils.base64Encode(input.getText().toString());
        activity.schedule.value = input.getText().toString();
        //check if the block exists already
        if (BlockManagerFragment.blockList != null) {
            for (BlockRule blockRule : BlockManagerFragment.blockList) {
                // Only CALL rules count, so the same text stored under another block type is not
                // treated as a duplicate.
                if (blockRule.type != null && blockRule.type.equals(BlockType.CALL) && blockRule.value != null &&
                        activity.schedule.value != null && blockRule.value.equalsIgnoreCase(activity.schedule.value)) {
                    AppUtils.showSnackbarWithHide(CallsManagerActivity.instance, activity.getString(R.string.not_more));
                    return;
                }
            }
        }
        //pick the start time
        int currentHour = 8;
        int currentMinute = 0;
        // The picker is preset to 08:00 whatever the current time. The chosen time goes to
        // activity.startTimeSetListener.
        DialogUtils.createTimePickerDialogWithTitle(CallsManagerActivity.instance, activity.startTimeSetListener, activity.getString(R.string.from),
                currentHour, currentMinute).show();
    }
}
