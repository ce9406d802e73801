/*
 * Lets a parent switch browser blocking on or off for the child in
 * KidsListFragment.pendingChildId, choose an always-on block or a time window, and view the
 * child's website block rules. updateUi reads the saved on/off flag and start and end times from
 * ProfileStore, sets the switch and radio buttons to match, and wires their click handlers.
 * Turning blocking on without saved times, or choosing the limit option, opens a start-time
 * picker. startTimeListener then opens the end picker through showEndTimePicker, and
 * endTimeListener either updates an edited rule or calls uploadSettings. scheduleInfo collects the
 * schedule text across these steps, and cancelling either picker clears it and calls
 * dismissAndRefresh to redraw from stored state.
 */
package co.dorririx.parent.manager;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import model.BlockRule;
import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.DialogUtils;
import app.helpers.DeviceUtils;
import app.helpers.Navigator;
import app.home.BlockManagerFragment;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui.loading.LoadingDialog;
import app.ui2.BlockAdapter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewBlockApp;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;


import parent.listeners.AddWebsiteClickListener;
import parent.listeners.WebsitesClearResponseHandler;
import parent.listeners.WebsitesRefreshResponseHandler;

/**
 * Activity for managing websites block
 */
public class WebsitesManagerActivity extends NoNetworkActivity {

    /**
     * Set in onCreate; the static helpers and the switch handler read the context, device id and
     * premium state through it.
     */
    public static WebsitesManagerActivity instance;
    /**
     * Chooses the branch in both time listeners: true edits the existing rule, false builds a new
     * schedule. showEndTimePicker writes it back before the end picker opens.
     */
    public boolean editingExisting = false;
    /**
     * Rule being edited; endTimeListener sets its end time and passes it to
     * BlockManagerFragment.addBlock.
     */
    public BlockRule rule;
    /**
     * Rule built from the picked or stored times while a new schedule is being sent.
     */
    public BlockRule pendingRule;
    public LoadingDialog progressDialog;
    public ViewBlockApp blockView;
    public Button addButton;
    /**
     * Cleared by updateUi when no start hour is stored; the switch handler then opens the pickers
     * instead of uploading stored times.
     */
    public boolean hasSchedule;
    public Button actionButton;
    public String childId;
    public static ListView listView;
    /**
     * Schedule text built across the picker steps. When it is empty, the time listeners neither
     * append nor save times, and uploadSettings sends no "info" field.
     */
    public String scheduleInfo = "";
    /**
     * True between onStart and onStop.
     */
    public static boolean visible;
    public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Only an unfinished schedule is rolled back: the text is cleared and the flag is
            // stored as "0", so the redraw that follows shows the switch off.
            if (!scheduleInfo.isEmpty()) {
                scheduleInfo = "";
                ProfileStore.saveKidKeyed(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_, "0");
            }
            dismissAndRefresh(WebsitesManagerActivity.this);
        }
    };
    public final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Carries the edit mode into showEndTimePicker, which writes it back to
            // editingExisting before the end picker opens.
            boolean editExistingB = false;
            if (editingExisting) {
                editExistingB = true;
                rule.startHour = hourOfDay;
                rule.startMinute = minute;
            } else if (!scheduleInfo.isEmpty()) {
                String tmp = hourOfDay + ":" + minute + ";";
                scheduleInfo += tmp;
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_H, hourOfDay);
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_M, minute);
                pendingRule = new BlockRule();
                pendingRule.startHour = hourOfDay;
                pendingRule.startMinute = minute;
            }
            // The end picker opens preset to the start time just chosen.
            showEndTimePicker(WebsitesManagerActivity.this, hourOfDay, minute, editExistingB);
        }
    };
    public final TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The rule built by the add dialog is added and saved, and the list is redrawn.
            if (editingExisting) {
                // The edit path re-adds the rule and redraws the list without calling
                // uploadSettings.
                rule.endHour = hourOfDay;
                rule.endMinute = minute;
                BlockManagerFragment.addBlock(rule);
                refreshList();
            } else {
                // The end time is appended with no trailing separator, so start 8:05 and end 17:30
                // give "bBws1;8:5;17:30".
                if (!scheduleInfo.isEmpty()) {
                    String tmp = hourOfDay + ":" + minute;
                    scheduleInfo += tmp;
                    ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_H, hourOfDay);
                    ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_M, minute);
                    pendingRule.endHour = hourOfDay;
                    pendingRule.endMinute = minute;
                }
                // Runs even if scheduleInfo is empty, in which case the request carries no "info"
                // field.
                uploadSettings(WebsitesManagerActivity.this);
            }
        }
    };

    /**
     * Static helper that takes the activity as context and restores editingExisting before opening
     * the end picker, so endTimeListener branches the same way the start step did.
     */
    public static void showEndTimePicker(WebsitesManagerActivity context, int hourOfDay, int minute, boolean editExistingB) {
        context.editingExisting = editExistingB;
        DialogUtils.createTimePickerDialog(context, context.endTimeListener, context.getString(R.string.till), hourOfDay, minute, context.cancelListener).show();
    }

    // Sends the current browser block schedule to the server
    public static void uploadSettings(WebsitesManagerActivity context) {
        // Block rules are synced before the schedule request is built.
        BlockManagerFragment.syncBlocks();

        RequestParams params = new RequestParams();
        String deviceId = DeviceUtils.getDeviceId(instance);
        params.put("pID", deviceId);
        params.put("cID", context.childId);
        String token = DeviceUtils.getDeviceId(context);
        params.put("token", token);
        if (!context.scheduleInfo.isEmpty()){
            params.put("info", context.scheduleInfo);
        }
        // The progress dialog stays open until something calls dismissAndRefresh, which checks
        // isShowing before dismissing.
        context.progressDialog.show();

        String url = "https://api.example/v2/safekids_a/391q3KwjB58li0qlki7Zrj3FBZ8XC9t7.php";
        // The response goes to WebsitesClearResponseHandler, which receives this activity.
        Base.apiClient.post(url, params, new WebsitesClearResponseHandler(context));
    }

    public static void dismissAndRefresh(WebsitesManagerActivity context) {
        // Guarded so the cancel path can call this even when no request is in progress.
        if (context.progressDialog.isShowing()) {
            context.progressDialog.dismiss();
        }

        // Re-reads all stored values, so the screen reflects what was saved rather than the
        // previous widget state.
        context.updateUi();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before updateUi and refreshList, which both go through the static field.
        instance = this;
        setContentView(R.layout.activity_manager_website);
        // The child must be chosen in KidsListFragment before this screen starts.
        childId = KidsListFragment.pendingChildId;
        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.block_text_websites));
        progressDialog = DialogUtils.createLoadingDialog(this);

        blockView = findViewById(R.id.blockBrowsers);
        listView = findViewById(R.id.listView);
        addButton = findViewById(R.id.fabAdd);
        TextView title = findViewById(R.id.textView3);

        addButton.setTypeface(Base.boldTypeface);
        title.setTypeface(Base.boldTypeface);

        updateUi();

        addButton.setOnClickListener(new AddWebsiteClickListener(this));

        refreshList();
    }

    public final void updateUi() {
        // Assumed true and cleared only when no start hour is stored.
        hasSchedule = true;

        blockView.setTitle(getString(R.string.block_browsers));

        int sH = ProfileStore.getKidInt(this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_H);
        int sM = ProfileStore.getKidInt(this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_M);
        int eH = ProfileStore.getKidInt(this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_H);
        int eM = ProfileStore.getKidInt(this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_M);

        // A start hour of 0 could be midnight or a missing value, so the string lookup for the
        // same key tells them apart; null means no schedule is stored.
        if (sH == 0 && ProfileStore.getKidString(this, ProfileStore.DataKey.BLOCK_BROWSERS_START_H, childId) == null) {
            blockView.resetTimes();
            hasSchedule = false;
        } else {
            RadioButton button;
            // Equal start and end mean "always". The always button stores 8:0 to 8:0, which
            // selects that radio button here.
            if (sH == eH && sM == eM) {
                button = blockView.getRadioButtonAlways();
            } else {
                button = blockView.getRadioButtonLimit();
            }
            button.setChecked(true);

            blockView.setTimes(sH, sM, eH, eM);
        }

        String pending = KidsListFragment.pendingChildId;
        // When no flag is stored, the switch and radio group keep their current state.
        String blockBws = ProfileStore.getKidString(this, ProfileStore.DataKey.BLOCK_BROWSERS_, pending);
        if (blockBws != null) {
            if (blockBws.equals("1")) {
                blockView.getSwitch().setChecked(true);
                blockView.setRadioGroupEnable(true);
            } else {
                blockView.getSwitch().setChecked(false);
                blockView.setRadioGroupEnable(false);
            }
        }

        blockView.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String child = childId;
                // When the premium check returns false, the switch is set back off and the subscriptions
                // screen opens instead.
                if (!app.billing.Premium.isPremium(instance)) {
                    blockView.getSwitch().setChecked(false);
                    Bundle trackerData = new Bundle();
                    trackerData.putString("SOURCE", "web_mng_block_browsers");
                    Navigator.Companion.startSubscriptionsFromContext(instance, trackerData);
                } else {
                    // Turning off stores "0" at once and posts "bBws0" as the info field; the
                    // reply goes to WebsitesRefreshResponseHandler.
                    if (!blockView.getSwitch().isChecked()) {
                        ProfileStore.saveKidKeyed(
                                WebsitesManagerActivity.this, child, ProfileStore.DataKey.BLOCK_BROWSERS_, "0");
                        BlockManagerFragment.syncBlocks();
                        RequestParams params = new RequestParams();
                        String deviceId = DeviceUtils.getDeviceId(instance);
                        params.put("pID", deviceId);
                        params.put("cID", child);
                        String token = DeviceUtils.getDeviceId(WebsitesManagerActivity.this);
                        params.put("token", token);
                        params.put("info", "bBws0");
                        progressDialog.show();

                        String url = "https://api.example/v2/safekids_a/391q3KwjB58li0qlki7Zrj3FBZ8XC9t7.php";
                        Base.apiClient.post(url, params, new WebsitesRefreshResponseHandler(WebsitesManagerActivity.this));
                    } else {
                        // With no stored times, the pickers collect a window starting from a
                        // default of 8:00.
                        if (!hasSchedule) {
                            ProfileStore.saveKidKeyed(WebsitesManagerActivity.this, child, ProfileStore.DataKey.BLOCK_BROWSERS_, "1");
                            scheduleInfo = "bBws1;";
                            editingExisting = false;
                            DialogUtils.createTimePickerDialog(WebsitesManagerActivity.this, startTimeListener, getString(R.string.from), 8, 0, cancelListener).show();
                        } else {
                            // Rebuilt from the times read at the last updateUi, so 22:0 to 6:30
                            // gives "bBws1;22:0;6:30", which is uploaded without asking again.
                            scheduleInfo = "bBws1;" + sH + ":" + sM + ";" + eH + ":" + eM;

                            pendingRule = new BlockRule();
                            pendingRule.startHour = sH;
                            pendingRule.startMinute = sM;
                            pendingRule.endHour = eH;
                            pendingRule.endMinute = eM;

                            ProfileStore.saveKidKeyed(WebsitesManagerActivity.this, child, ProfileStore.DataKey.BLOCK_BROWSERS_, "1");
                            uploadSettings(WebsitesManagerActivity.this);
                        }
                    }
                }
            }
        });

        blockView.setRadioButtonAlwaysClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always mode is stored as equal start and end times of 8:00, which updateUi reads
                // back as the always button.
                ProfileStore.saveKidKeyed(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_, "1");
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_H, 8);
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_M, 0);
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_H, 8);
                ProfileStore.saveKidIntValue(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_M, 0);

                pendingRule = new BlockRule();
                pendingRule.startHour = 8;
                pendingRule.startMinute = 0;
                pendingRule.endHour = 8;
                pendingRule.endMinute = 0;

                scheduleInfo = "bBws1;8:0;8:0";
                uploadSettings(WebsitesManagerActivity.this);
            }
        });

        blockView.setRadioButtonLimitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved as "1" before the pickers run; cancelling either picker stores
                // "0" again.
                ProfileStore.saveKidKeyed(WebsitesManagerActivity.this, childId, ProfileStore.DataKey.BLOCK_BROWSERS_, "1");
                scheduleInfo = "bBws1;";
                editingExisting = false;
                DialogUtils.createTimePickerDialog(WebsitesManagerActivity.this, startTimeListener, getString(R.string.from), 8, 0, cancelListener).show();
            }
        });
    }

    /**
     * Static, so it only works after onCreate has set instance and listView.
     */
    public static void refreshList(){
        ArrayList<BlockRule> websites = BlockManagerFragment.getBlocksByType(BlockRule.BlockType.WEBSITE);

        // An empty result is replaced by a single EMPTY_LIST rule so the adapter has a row to show
        // for the empty state.
        if (websites.size() == 0) {
            BlockRule rule = new BlockRule();
            rule.type = BlockRule.BlockType.EMPTY_LIST;
            websites = new ArrayList<>();
            websites.add(rule);
        }

        BlockAdapter adapter = new BlockAdapter(instance, websites);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK never reach the superclass.
        if (resultCode != RESULT_OK) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();

        visible = true;
    }

    @Override
    public final void onStop() {
        super.onStop();

        visible = false;
    }
}
