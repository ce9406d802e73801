/*
 * Handles the confirm button of the add-app dialog. It checks three things in order: that some
 * text was typed, that a concrete app was picked into the activity's editingRule, and that no APP
 * rule with the same package already exists in the shared BlockManagerFragment.blockList. Only
 * then does it pass control to the activity's start-time picker.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import co.dorririx.parent.manager.AppsManagerActivity;
import co.dorririx.parents.R;

import app.home.BlockManagerFragment;
import model.BlockRule;
import model.BlockRule.BlockType;
import app.family.api.AppUtils;

public final class AddAppClickListener implements DialogInterface.OnClickListener {

    public final AppsManagerActivity activity;
    public final AutoCompleteTextView input;

    public AddAppClickListener(AppsManagerActivity activity, AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(AppsManagerActivity.instance, activity.getString(R.string.empty_text));
            return;
        }
        // editingRule.value is set by AppItemClickListener when a suggestion is tapped, so text
        // typed without picking a suggestion stops here.
        if (activity.editingRule.value == null) {
            AppUtils.showSnackbarWithHide(AppsManagerActivity.instance, activity.getString(R.string.dialog_block_app_unkown));
            return;
        }
        if (BlockManagerFragment.blockList != null) {
            for (BlockRule blockRule : BlockManagerFragment.blockList) {
                // A duplicate must be an APP rule whose value equals the picked package, ignoring
                // case. The first match shows a message and aborts the whole click.
                if (blockRule.type != null && blockRule.type.equals(BlockType.APP) && blockRule.value != null &&
                        activity.editingRule.value != null && blockRule.value.equalsIgnoreCase(activity.editingRule.value)) {
                    AppUtils.showSnackbarWithHide(AppsManagerActivity.instance, activity.getString(R.string.not_more));
                    return;
                }
            }
        }
        // This is reached only after every check passes. The rule is not added here; the
        // time-picker flow in the activity carries it on.
        activity.showStartTimePicker(true);
    }
}
