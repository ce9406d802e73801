/*
 * Runs the parent-side screen that blocks apps on the child whose id is in
 * KidsListFragment.pendingChildId. It shows a list of per-app block rules from
 * BlockManagerFragment and two category blocks, games and social, each with a switch and
 * Always/Limit choices. A category schedule is built in steps: a switch or Limit tap seeds
 * gamesSchedule or socialSchedule with a prefix, the start picker appends "h:m;", the end picker
 * appends "h:m", and then syncRules posts the string. The time listeners, the cancel listener and
 * syncRules all pick the category by which schedule string is non-empty, checking games first.
 * They also rely on the static instance and listView that onCreate sets.
 */
package co.dorririx.parent.manager;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui2.BlockAdapter;

import app.home.BlockManagerFragment;

import app.helpers.DeviceUtils;
import app.helpers.Navigator;

import app.callbacks.KidsListFragment;

import app.ui.loading.LoadingDialog;

import model.BlockRule;
import model.BlockRule.BlockType;

import app.netstate.NoNetworkActivity;

import app.crypto.ProfileStore;
import app.crypto.ProfileStore.DataKey;

import app.ui.FontUtils;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewBlockApp;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

import parent.listeners.AddAppClickListener;
import parent.listeners.AppItemClickListener;
import parent.listeners.AppsClearResponseHandler;
import parent.listeners.AppsRefreshResponseHandler;
import parent.listeners.AppsSyncResponseHandler;
import app.dialogs.CancelDialogListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;


public class AppsManagerActivity extends NoNetworkActivity
{
    /**
     * Set in onCreate and used as the Context by the static helpers and the listeners;
     * loadRuleList and the time listeners need it to be set first.
     */
    public static AppsManagerActivity instance;
    /**
     * True between onStart and onStop of the current screen, false otherwise.
     */
    public static boolean isForeground;
    public final AppsManagerActivity.CancelListener cancelListener = new AppsManagerActivity.CancelListener();
    /**
     * The start and end listeners are shared by the add-app flow and both category blocks;
     * editingExisting tells them which flow they serve.
     */
    public final AppsManagerActivity.StartTimeListener startTimeListener = new AppsManagerActivity.StartTimeListener();
    public final AppsManagerActivity.EndTimeListener endTimeListener = new AppsManagerActivity.EndTimeListener();
    /**
     * Rule built by the add-app flow; each tap on the add button replaces it with a new APP-type
     * rule, and the time listeners write into it when editingExisting is true.
     */
    public BlockRule editingRule;
    /**
     * Holds the times of the category schedule being sent: created fresh by the start listener or
     * the Always and switch handlers, then completed by the end listener.
     */
    public BlockRule pendingRule;
    public AlertDialog inputDialog;
    public String childId;
    public LoadingDialog loadingDialog;
    public ViewBlockApp gamesBlockView;
    public ViewBlockApp socialBlockView;
    public boolean gamesActive = false;
    public boolean socialActive = false;
    /**
     * Parallel lists filled in onStart from the "apps" asset, so index i of appNames matches index
     * i of appPackages.
     */
    public ArrayList<String> appNames;
    public ArrayList<String> appPackages;
    /**
     * Wraps appNames and stays null until the delayed load in onStart finishes.
     */
    public ArrayAdapter<String> appAdapter;
    /**
     * Empty means no games schedule is in progress; when not empty it wins over socialSchedule.
     * Example: a tap sets "bGmz1;", start 21:30 gives "bGmz1;21:30;", end 7:05 gives
     * "bGmz1;21:30;7:5", since minutes are not zero-padded.
     */
    public String gamesSchedule = "";
    public String socialSchedule = "";
    /**
     * Chooses the branch the time listeners take: true writes to editingRule, false builds a
     * category schedule.
     */
    public boolean editingExisting = false;
    /**
     * Static so that the static loadRuleList can reach it; assigned in onCreate.
     */
    public static ListView listView;

    /**
     * Rebuilds the list from every APP-type rule BlockManagerFragment returns. When there are
     * none, one rule of type EMPTY_LIST is put in a new list so the adapter is never given an
     * empty set.
     */
    public static void loadRuleList() {
        ArrayList<BlockRule> filterItems = BlockManagerFragment.getBlocksByType(BlockType.APP);
        if (filterItems.size() == 0) {
            BlockRule blockRule = new BlockRule();
            blockRule.type = BlockType.EMPTY_LIST;
            filterItems = new ArrayList<>();
            filterItems.add(blockRule);
        }
        BlockAdapter blockAdapter = new BlockAdapter(instance, filterItems);
        listView.setAdapter(blockAdapter);
    }

    /**
     * Second step of both flows, run when the end time is chosen in the picker that
     * showEndTimePicker opens.
     */
    private class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
        @Override
        public final void onTimeSet(android.widget.TimePicker timePicker, int i, int i2) {
            // Edit mode stores the end time on editingRule, hands it to
            // BlockManagerFragment.addBlock and redraws the list; nothing is posted from this
            // branch.
            if (AppsManagerActivity.this.editingExisting) {
                AppsManagerActivity.this.editingRule.endHour = i;
                AppsManagerActivity.this.editingRule.endMinute = i2;
                BlockManagerFragment.addBlock(AppsManagerActivity.this.editingRule);
                AppsManagerActivity.loadRuleList();
            } else {

                // Games is checked first, so if both schedule strings are non-empty only the games
                // one is finished and saved.
                if(!gamesSchedule.isEmpty()){
                    gamesSchedule += i + ":" + i2;
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_GAMES_END_H, i);
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_GAMES_END_M, i2);
                    pendingRule.endHour = i;
                    pendingRule.endMinute = i2;
                } else if(!socialSchedule.isEmpty()){
                    socialSchedule += i + ":" + i2;
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_SOCIAL_END_H, i);
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_SOCIAL_END_M, i2);
                    pendingRule.endHour = i;
                    pendingRule.endMinute = i2;
                }

                // Runs after either branch; when both strings were empty, neither branch ran and
                // syncRules posts without an info field.
                AppsManagerActivity.this.syncRules(AppsManagerActivity.this);
            }
        }
    }

    /**
     * Opens the end picker preset to the start time just chosen, so by default the end equals the
     * start. z is the same mode flag the start listener saw.
     */
    public static void showEndTimePicker(AppsManagerActivity appsManagerActivity, int i, int i2, boolean z) {
        appsManagerActivity.editingExisting = z;
        DialogUtils.createTimePickerDialog(instance, appsManagerActivity.endTimeListener, appsManagerActivity.getString(R.string.till), i, i2, appsManagerActivity.cancelListener).show();
    }

    /**
     * First step of both flows; it always chains into the end picker.
     */
    private class StartTimeListener implements TimePickerDialog.OnTimeSetListener {
        @Override
        public final void onTimeSet(android.widget.TimePicker timePicker, int i, int i2) {
            // Carries the edit-mode flag through to the end picker, which stores it back into
            // editingExisting.
            boolean z;
            boolean z2 = AppsManagerActivity.this.editingExisting;
            if (z2) {
                AppsManagerActivity.this.editingRule.startHour = i;
                AppsManagerActivity.this.editingRule.startMinute = i2;
                z = true;
            } else {
                if (!gamesSchedule.isEmpty()) {
                    // Appends the start as "h:m;"; for example 9 and 5 turn "bGmz1;" into
                    // "bGmz1;9:5;".
                    gamesSchedule += i + ":" + i2 + ";";
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_GAMES_START_H, i);
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_GAMES_START_M, i2);
                    // A new pendingRule is made here, so times left from an earlier schedule are
                    // dropped before the end time is set.
                    pendingRule = new BlockRule();
                    pendingRule.startHour = i;
                    pendingRule.startMinute = i2;
                } else if (!socialSchedule.isEmpty()) {
                    socialSchedule += i + ":" + i2 + ";";
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_SOCIAL_START_H, i);
                    ProfileStore.saveKidIntValue(instance, childId, DataKey.BLOCK_SOCIAL_START_M, i2);
                    pendingRule = new BlockRule();
                    pendingRule.startHour = i;
                    pendingRule.startMinute = i2;
                }
                z = false;
            }
            // Reached in both modes, with the chosen start as the end picker's initial value.
            AppsManagerActivity.showEndTimePicker(AppsManagerActivity.this, i, i2, z);
        }
    }

    /**
     * Runs when either picker is cancelled. Games is checked before social. It clears the schedule
     * in progress and stores "0" for that category's switch, then redraws both blocks from the
     * stored values so the switch reflects that "0".
     */
    private class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public final void onCancel(DialogInterface dialogInterface) {
            if (!gamesSchedule.isEmpty()) {
                gamesSchedule = "";
                ProfileStore.saveKidKeyed(instance, childId, DataKey.BLOCK_GAMES_, "0");
            } else if (!socialSchedule.isEmpty()) {
                socialSchedule = "";
                ProfileStore.saveKidKeyed(instance, childId, DataKey.BLOCK_SOCIAL_, "0");
            }
            resetBlockViews(AppsManagerActivity.this);
        }
    }

    // Sends the current games or social schedule to the server.
    public static void syncRules(AppsManagerActivity appsManagerActivity) {
        // Updates the block rules through BlockManagerFragment before building the request. pID
        // and token both carry the device id, and info carries whichever schedule string is
        // non-empty.
        BlockManagerFragment.syncBlocks();
        RequestParams requestParams = new RequestParams();
        requestParams.put("pID", DeviceUtils.getDeviceId(instance));
        requestParams.put("cID", appsManagerActivity.childId);
        requestParams.put("token", DeviceUtils.getDeviceId(instance));
        if (!appsManagerActivity.gamesSchedule.isEmpty()) {
            requestParams.put("info", appsManagerActivity.gamesSchedule);
        } else if (!appsManagerActivity.socialSchedule.isEmpty()) {
            requestParams.put("info", appsManagerActivity.socialSchedule);
        }
        // Checked first so that back-to-back calls do not show the loading dialog twice;
        // AppsClearResponseHandler receives the server reply.
        if (!appsManagerActivity.loadingDialog.isShowing()) {
            appsManagerActivity.loadingDialog.show();
        }
        Base.apiClient.post("https://api.example/v2/update_blocks.php", requestParams, new AppsClearResponseHandler(appsManagerActivity));
    }

    /**
     * Dismisses the loading dialog if it is showing, then re-runs both setup methods. These
     * re-read ProfileStore, refresh the values their click handlers captured and register the
     * handlers again.
     */
    public static void resetBlockViews(AppsManagerActivity appsManagerActivity) {
        if (appsManagerActivity.loadingDialog.isShowing()) {
            appsManagerActivity.loadingDialog.dismiss();
        }
        appsManagerActivity.setupGamesBlock();
        appsManagerActivity.setupSocialBlock();
    }

    /**
     * Starts every schedule flow with the picker preset to 8:00. The end picker then opens preset
     * to whatever start was chosen.
     */
    public final void showStartTimePicker(boolean z) {
        this.editingExisting = z;
        DialogUtils.createTimePickerDialog(instance, this.startTimeListener, getString(R.string.from), 8, 0, this.cancelListener).show();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Any result code other than -1 returns here without calling the superclass.
        if (i2 != -1) {
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned before anything else because almost every later call passes instance as its
        // Context.
        instance = this;
        setContentView(R.layout.activity_manager_apps);
        // The child id is read once here and used for all ProfileStore keys and requests on this
        // screen.
        childId = KidsListFragment.pendingChildId;
        FontUtils.setupCustomActionBar(instance, getSupportActionBar(), getString(R.string.block_text_apps));
        this.loadingDialog = DialogUtils.createLoadingDialog(instance);
        this.gamesBlockView = (ViewBlockApp) findViewById(R.id.blockGames);
        this.socialBlockView = (ViewBlockApp) findViewById(R.id.blockSocials);
        listView = (ListView) findViewById(R.id.listView);
        // Created empty here; onStart fills them after a delay.
        this.appNames = new ArrayList<>();
        this.appPackages = new ArrayList<>();
        Button button = (Button) findViewById(R.id.fabAdd);
        button.setTypeface(Base.boldTypeface);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // When the premium check is false, the tap opens subscriptions with a source tag
                // instead of the add dialog.
                if(!app.billing.Premium.isPremium(instance)){
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "apps_mng_add_app");
                    Navigator.Companion.startSubscriptionsFromContext(instance, bundle);
                    return;
                }

                // A new rule is made even when the dialog is reused or already showing, so a
                // second tap discards the first rule.
                AppsManagerActivity.this.editingRule = new BlockRule();
                AppsManagerActivity.this.editingRule.type = BlockType.APP;
                AlertDialog alertDialog = AppsManagerActivity.this.inputDialog;
                // The dialog is built once and reused. A tap while it is open does nothing more.
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        return;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.MyDialog);
                    builder.setTitle(FontUtils.createColoredFontSpannable(instance, R.string.dialog_block_app_title, R.color.pink, "Montserrat-Bold.otf"));
                    builder.setMessage(FontUtils.createColoredFontSpannable(instance, R.string.dialog_block_app_message, R.color.text_title, "Montserrat-Regular.otf"));
                    // Inflated against the content view for its layout params but not attached,
                    // since the dialog's setView attaches it.
                    View inflate = LayoutInflater.from(instance).inflate(R.layout.dialog_input_complete, (ViewGroup) AppsManagerActivity.this.findViewById(16908290), false);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
                    TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.layoutInput);
                    textInputLayout.setHint(AppsManagerActivity.this.getString(R.string.dialog_block_app_hint));
                    textInputLayout.setTypeface(Base.mediumTypeface);
                    AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) inflate.findViewById(R.id.edtInput);
                    autoCompleteTextView.setTypeface(Base.mediumTypeface);
                    autoCompleteTextView.requestFocus();
                    // The suggestion adapter is bound only when the dialog is first built.
                    autoCompleteTextView.setAdapter(AppsManagerActivity.this.appAdapter);
                    autoCompleteTextView.setOnItemClickListener(new AppItemClickListener(AppsManagerActivity.this, imageView));
                    builder.setPositiveButton(FontUtils.createColoredFontSpannable(instance, R.string.next, R.color.pink, "Montserrat-Bold.otf"), new AddAppClickListener(AppsManagerActivity.this, autoCompleteTextView));
                    builder.setNegativeButton(FontUtils.createColoredFontSpannable(instance, R.string.cancel, R.color.pink, "Montserrat-Bold.otf"), new CancelDialogListener());
                    builder.setView(inflate);
                    AppsManagerActivity.this.inputDialog = builder.create();
                    // Makes the dialog 90% of the screen width; on a 1080-pixel-wide display that
                    // is (int) 972.0 = 972 pixels.
                    AppsManagerActivity.this.inputDialog.getWindow().setLayout((int) (((double) AppsManagerActivity.this.getResources().getDisplayMetrics().widthPixels) * 0.9d), -2);
                }
                AppsManagerActivity.this.inputDialog.show();
            }
        });
        ((TextView) findViewById(R.id.textBlockedApps)).setTypeface(Base.boldTypeface);
        // Both category blocks are drawn from ProfileStore before the rule list is filled.
        setupGamesBlock();
        setupSocialBlock();
        loadRuleList();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than this id go to the superclass; this id acts like the back button.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        isForeground = true;
        // The asset load is deferred by 250 ms on a Handler built in onStart, so it runs on the
        // same thread as the activity callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (AppsManagerActivity.this.appNames == null) {
                    AppsManagerActivity.this.appNames = new ArrayList<>();
                    AppsManagerActivity.this.appPackages = new ArrayList<>();
                }
                // Loads only while appNames is empty, so returning to the screen does not read the
                // asset again or add duplicates.
                if (AppsManagerActivity.this.appNames.size() == 0) {
                    try {
                        Scanner scanner = new Scanner(new InputStreamReader(AppsManagerActivity.this.getAssets().open("apps")));
                        while (scanner.hasNextLine()) {
                            String nextLine = scanner.nextLine();
                            // Lines that are empty or have no comma are skipped. For the rest,
                            // part 0 becomes the name and part 1 the package, each passed through
                            // AppUtils.base64Decode and turned back into a plain String with
                            // toString.
                            if (!(nextLine == null || nextLine.isEmpty() || !nextLine.contains(","))) {
                                String[] split = nextLine.split(",");
                                if (split.length > 0) {
                                    AppsManagerActivity.this.appNames.add(FontUtils.createFontSpannableWithString(instance, AppUtils.base64Decode(split[0]), "Montserrat-Regular.otf").toString());
                                    AppsManagerActivity.this.appPackages.add(FontUtils.createFontSpannableWithString(instance, AppUtils.base64Decode(split[1]), "Montserrat-Regular.otf").toString());
                                }
                            }
                        }
                        scanner.close();
                        AppsManagerActivity appsManagerActivity = AppsManagerActivity.this;
                        AppsManagerActivity appsManagerActivity2 = AppsManagerActivity.this;
                        // The adapter is created only after the whole file is read, so it starts
                        // with the full name list.
                        appsManagerActivity.appAdapter = new ArrayAdapter<>(AppsManagerActivity.this, R.layout.dialog_select_item, appsManagerActivity2.appNames);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 250);
    }

    @Override
    public final void onStop() {
        super.onStop();
        isForeground = false;
    }

    public final void setupGamesBlock()
    {
        // Starts as true and is cleared below when no stored schedule is found. The switch handler
        // uses it to choose between asking for times and resending the stored ones.
        this.gamesActive = true;
        this.gamesBlockView.setTitle(this.getString(R.string.block_games));
        final int startHour = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_GAMES_START_H);
        final int startMinute = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_GAMES_START_M);
        final int endHour = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_GAMES_END_H);
        final int endMinute = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_GAMES_END_M);
        // Treated as having no schedule only when the start hour reads 0 and the string lookup
        // returns null; any nonzero stored start hour counts as a schedule.
        if (startHour == 0 && ProfileStore.getKidString(AppsManagerActivity.instance, DataKey.BLOCK_GAMES_START_H, this.childId) == null) {
            this.gamesBlockView.resetTimes();
            this.gamesActive = false;
        }
        else {
            (startHour == endHour && startMinute == endMinute ? this.gamesBlockView.getRadioButtonAlways() : this.gamesBlockView.getRadioButtonLimit()).setChecked(true);
            this.gamesBlockView.setTimes(startHour, startMinute, endHour, endMinute);
        }
        // The switch state is stored as "1" or "0". When nothing is stored, the switch keeps its
        // layout default. This read uses KidsListFragment.pendingChildId rather than childId.
        final String string = ProfileStore.getKidString(this, DataKey.BLOCK_GAMES_, KidsListFragment.pendingChildId);
        if (string != null) {
            if (string.equals("1")) {
                this.gamesBlockView.getSwitch().setChecked(true);
                this.gamesBlockView.setRadioGroupEnable(true);
            }
            else {
                this.gamesBlockView.getSwitch().setChecked(false);
                this.gamesBlockView.setRadioGroupEnable(false);
            }
        }
        this.gamesBlockView.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // When the premium check is false, the switch is turned back off and subscriptions
                // open with a source tag. Nothing is saved.
                if(!app.billing.Premium.isPremium(instance)){
                    AppsManagerActivity.this.gamesBlockView.getSwitch().setChecked(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "apps_mng_block_game");
                    Navigator.Companion.startSubscriptionsFromContext(instance, bundle);
                    return;
                }
                // Switch on with no stored schedule asks for times through the pickers. Otherwise
                // the string is rebuilt from the values captured when setupGamesBlock last ran,
                // for example 21, 30, 7, 0 giving "bGmz1;21:30;7:0", and sent at once.
                if (AppsManagerActivity.this.gamesBlockView.getSwitch().isChecked()) {
                    if (!AppsManagerActivity.this.gamesActive) {
                        ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_, "1");
                        AppsManagerActivity.this.gamesSchedule = "bGmz1;";
                        AppsManagerActivity.this.showStartTimePicker(false);
                    }
                    else {
                        AppsManagerActivity.this.gamesSchedule = "bGmz1;" + startHour + ":" + startMinute + ";" + endHour + ":" + endMinute;
                        AppsManagerActivity.this.pendingRule = new BlockRule();
                        AppsManagerActivity.this.pendingRule.startHour = startHour;
                        AppsManagerActivity.this.pendingRule.startMinute = startMinute;
                        AppsManagerActivity.this.pendingRule.endHour = endHour;
                        AppsManagerActivity.this.pendingRule.endMinute = endMinute;
                        ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_, "1");
                        syncRules(AppsManagerActivity.this);
                    }
                }
                else {
                    // Turning off stores "0" and posts the fixed info "bGmz0" directly, using
                    // AppsSyncResponseHandler rather than syncRules. gamesSchedule is not changed
                    // here.
                    ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_, "0");
                    BlockManagerFragment.syncBlocks();
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("pID", DeviceUtils.getDeviceId(AppsManagerActivity.instance));
                    requestParams.put("cID", AppsManagerActivity.this.childId);
                    requestParams.put("token", DeviceUtils.getDeviceId(AppsManagerActivity.instance));
                    requestParams.put("info", "bGmz0");
                    if (!AppsManagerActivity.this.loadingDialog.isShowing()) {
                        AppsManagerActivity.this.loadingDialog.show();
                    }
                    Base.apiClient.post("https://api.example/v2/update_blocks.php", requestParams, new AppsSyncResponseHandler(AppsManagerActivity.this));
                }
            }
        });
        this.gamesBlockView.setRadioButtonAlwaysClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Always stores 8:00 as both start and end. That equal pair is what
                // setupGamesBlock later reads back as the Always choice.
                ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_, "1");
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_START_H, 8);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_START_M, 0);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_END_H, 8);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_END_M, 0);
                AppsManagerActivity.this.pendingRule = new BlockRule();
                AppsManagerActivity.this.pendingRule.startHour = 8;
                AppsManagerActivity.this.pendingRule.startMinute = 0;
                AppsManagerActivity.this.pendingRule.endHour = 8;
                AppsManagerActivity.this.pendingRule.endMinute = 0;
                AppsManagerActivity.this.gamesSchedule = "bGmz1;8:0;8:0";
                syncRules(AppsManagerActivity.this);
            }
        });
        this.gamesBlockView.setRadioButtonLimitClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same path as switching on without a schedule: stored as on, prefix seeded, and
                // nothing is posted until an end time is chosen.
                ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_GAMES_, "1");
                AppsManagerActivity.this.gamesSchedule = "bGmz1;";
                AppsManagerActivity.this.showStartTimePicker(false);
            }
        });
    }

    public final void setupSocialBlock()
    {
        // Mirrors setupGamesBlock with the social keys, the "bScil" prefix and
        // AppsRefreshResponseHandler for the off request.
        this.socialActive = true;
        this.socialBlockView.setTitle(this.getString(R.string.block_social));
        final int startHour = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_SOCIAL_START_H);
        final int startMinute = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_SOCIAL_START_M);
        final int endHour = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_SOCIAL_END_H);
        final int endMinute = ProfileStore.getKidInt(AppsManagerActivity.instance, this.childId, DataKey.BLOCK_SOCIAL_END_M);
        // Same no-schedule test as for games: a start hour of 0 together with a null string lookup
        // resets the times and clears socialActive.
        if (startHour == 0 && ProfileStore.getKidString(AppsManagerActivity.instance, DataKey.BLOCK_SOCIAL_START_H, this.childId) == null) {
            this.socialBlockView.resetTimes();
            this.socialActive = false;
        }
        else {
            (startHour == endHour && startMinute == endMinute ? this.socialBlockView.getRadioButtonAlways() : this.socialBlockView.getRadioButtonLimit()).setChecked(true);
            this.socialBlockView.setTimes(startHour, startMinute, endHour, endMinute);
        }
        // Stored as "1" or "0". When nothing is stored the switch keeps its layout default. This
        // read also uses pendingChildId rather than childId.
        final String string = ProfileStore.getKidString(this, DataKey.BLOCK_SOCIAL_, KidsListFragment.pendingChildId);
        if (string != null) {
            if (string.equals("1")) {
                this.socialBlockView.getSwitch().setChecked(true);
                this.socialBlockView.setRadioGroupEnable(true);
            }
            else {
                this.socialBlockView.getSwitch().setChecked(false);
                this.socialBlockView.setRadioGroupEnable(false);
            }
        }
        this.socialBlockView.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Without premium the switch is turned back off and subscriptions open tagged with
                // this block's source; nothing is saved.
                if (!app.billing.Premium.isPremium(instance)) {
                    AppsManagerActivity.this.socialBlockView.getSwitch().setChecked(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "apps_mng_block_social");
                    Navigator.Companion.startSubscriptionsFromContext(instance, bundle);
                    return;
                }
                if (AppsManagerActivity.this.socialBlockView.getSwitch().isChecked()) {
                    // With no stored social schedule the start picker opens. Since gamesSchedule
                    // is checked first in the listeners, the social prefix is used only while
                    // gamesSchedule is empty.
                    if (!AppsManagerActivity.this.socialActive) {
                        ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_, "1");
                        AppsManagerActivity.this.socialSchedule = "bScil1;";
                        AppsManagerActivity.this.showStartTimePicker(false);
                    }
                    else {
                        // Rebuilt from the values captured when setupSocialBlock last ran, for
                        // example 22, 0, 6, 30 giving "bScil1;22:0;6:30".
                        AppsManagerActivity.this.socialSchedule = "bScil1;" + startHour + ":" + startMinute + ";" + endHour + ":" + endMinute;
                        AppsManagerActivity.this.pendingRule = new BlockRule();
                        AppsManagerActivity.this.pendingRule.startHour = startHour;
                        AppsManagerActivity.this.pendingRule.startMinute = startMinute;
                        AppsManagerActivity.this.pendingRule.endHour = endHour;
                        AppsManagerActivity.this.pendingRule.endMinute = endMinute;
                        ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_, "1");
                        syncRules(AppsManagerActivity.this);
                    }
                }
                else {
                    // Turning off stores "0" and posts the fixed info "bScil0" outside syncRules;
                    // socialSchedule is left as it was.
                    ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_, "0");
                    BlockManagerFragment.syncBlocks();
                    final RequestParams requestParams = new RequestParams();
                    requestParams.put("pID", DeviceUtils.getDeviceId(AppsManagerActivity.instance));
                    requestParams.put("cID", AppsManagerActivity.this.childId);
                    requestParams.put("token", DeviceUtils.getDeviceId(AppsManagerActivity.instance));
                    requestParams.put("info", "bScil0");
                    if (!AppsManagerActivity.this.loadingDialog.isShowing()) {
                        AppsManagerActivity.this.loadingDialog.show();
                    }
                    Base.apiClient.post("https://api.example/v2/update_blocks.php", requestParams, new AppsRefreshResponseHandler(AppsManagerActivity.this));
                }
            }
        });
        this.socialBlockView.setRadioButtonAlwaysClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Stores 8:00 for both start and end, the equal pair that setupSocialBlock maps
                // back to the Always choice.
                ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_, "1");
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_START_H, 8);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_START_M, 0);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_END_H, 8);
                ProfileStore.saveKidIntValue(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_END_M, 0);
                AppsManagerActivity.this.pendingRule = new BlockRule();
                AppsManagerActivity.this.pendingRule.startHour = 8;
                AppsManagerActivity.this.pendingRule.startMinute = 0;
                AppsManagerActivity.this.pendingRule.endHour = 8;
                AppsManagerActivity.this.pendingRule.endMinute = 0;
                AppsManagerActivity.this.socialSchedule = "bScil1;8:0;8:0";
                syncRules(AppsManagerActivity.this);
            }
        });
        this.socialBlockView.setRadioButtonLimitClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Seeds the social prefix and opens the start picker; the schedule is posted only
                // after an end time is chosen.
                ProfileStore.saveKidKeyed(AppsManagerActivity.instance, AppsManagerActivity.this.childId, DataKey.BLOCK_SOCIAL_, "1");
                AppsManagerActivity.this.socialSchedule = "bScil1;";
                AppsManagerActivity.this.showStartTimePicker(false);
            }
        });
    }
}
