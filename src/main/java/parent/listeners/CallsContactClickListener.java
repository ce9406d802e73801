/*
 * Handles a tap on a contact row in the calls dialog. It builds a CALL BlockRule on the activity,
 * naming it from the tapped label and taking its value from the phone number at the matching index
 * of the activity's parallel contactNames and phoneNumbers lists. It stops if that number is
 * already blocked, and otherwise opens the start-time picker.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.home.BlockManagerFragment;
import model.BlockRule;
import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parents.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallsContactClickListener implements DialogInterface.OnClickListener {

    public final CallsManagerActivity activity;
    public final ArrayAdapter adapter;

    public CallsContactClickListener(CallsManagerActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(CallsManagerActivity.instance);
        CallsManagerActivity activity = this.activity;

        BlockRule rule = new BlockRule();
        // The rule is stored on the activity before it is filled, so the later time-picker
        // callbacks read and complete the same object.
        activity.schedule = rule;
        rule.type = BlockRule.BlockType.CALL;
        rule.name = AppUtils.base64Encode((String) this.adapter.getItem(which));
        // Counts identical labels above the tapped row so that duplicate names map to the right
        // entry. For example, tapping the third of three "Mom" rows gives skip 2, and the loop
        // below then passes over the first two "Mom" matches in contactNames.
        int skip = 0;
        for (int j = 0; j < which; j++) {
            Object item = this.adapter.getItem(j);
            if (item != null && item.equals(this.adapter.getItem(which))) {
                ++skip;
            }
        }
        Iterator position = this.activity.contactNames.iterator();
        int i = 0;
        boolean found = false;
        while (position.hasNext()) {
            String contact = (String)position.next();
            if (contact.equals(this.adapter.getItem(which))) {
                if (skip == 0) {
                    found = true;
                    break;
                }
                --skip;
            }
            ++i;
        }
        if (!found) {
            i = -1;
        }
        // Relies on phoneNumbers being index-aligned with contactNames.
        activity.schedule.value = this.activity.phoneNumbers.get(i);
        ArrayList<BlockRule> blockList = BlockManagerFragment.blockList;
        // A CALL rule whose value equals this number, ignoring case, ends the flow with a snackbar
        // and no time picker.
        if (blockList != null) {
            for (BlockRule block : blockList) {
                BlockRule.BlockType type = block.type;
                if (type != null && type.equals(BlockRule.BlockType.CALL)) {
                    String blockNumber = block.value;
                    if (blockNumber != null) {
                        String scheduleNumber = activity.schedule.value;
                        if (scheduleNumber != null && blockNumber.equalsIgnoreCase(scheduleNumber)) {
                            AppUtils.showSnackbarWithHide(CallsManagerActivity.instance, activity.getString(R.string.not_more));
                            return;
                        }
                    }
                }
            }
        }
        // Next step: the start-time picker opens preset to 08:00 and reports to the activity's
        // startTimeSetListener.
        DialogUtils.createTimePickerDialogWithTitle(CallsManagerActivity.instance, this.activity.startTimeSetListener, this.activity.getString(R.string.from), 8, 0).show();
    }
}
