/*
 * Lets a parent turn a weekly screen block on or off for the child whose id is in
 * KidsListFragment.pendingChildId, and pick the apps that stay allowed during it. onCreate wires
 * up seven ViewDay rows, the block switch and an "allowed" entry that opens an autocomplete
 * dialog, then loads the stored on/off flag and draws allowed-app icons from
 * BlockManagerFragment.blockList. onStart fills the app name and package lists from the "apps"
 * asset 250 ms later, so the dialog can suggest apps. The schedule string built at the end of
 * onCreate is kept, and on back a fresh one is compared with it; for premium users a changed
 * schedule is posted to the server and blocks are synced.
 */
package co.dorririx.parent.manager;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.family.api.AppUtils;
import model.BlockRule;
import app.callbacks.KidsListFragment;
import androidx.core.content.ContextCompat;
import app.helpers.DeviceUtils;
import app.helpers.Navigator;
import app.home.BlockManagerFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.logging.Logger2;
import app.netstate.NoNetworkActivity;
import app.crypto.ProfileStore;
import app.ui.Animations;
import app.ui.FontUtils;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewDay;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;


import parent.listeners.DismissDialogClickListener;
import parent.listeners.DismissDialogListenerE;
import parent.listeners.ScreenTimeAddAppClickListener;
import parent.listeners.ScreenTimeItemClickListener;
import parent.listeners.ScreenTimeRefreshHandler;
import parent.listeners.ScreenTimeRemoveClickListener;

public class ScreenTimeWicklyActivity extends NoNetworkActivity {
    public static final int INITIAL_VALUE = 0x0;
    /**
     * Set to this in onCreate, so lambdas and anonymous listeners can reach the activity without a
     * qualified this.
     */
    public ScreenTimeWicklyActivity activityContext; // Context of the activity
    /**
     * Each row gets its 1-based day index (1 to 7) in onCreate, the same index buildScheduleInfo
     * uses to read that day's stored times.
     */
    public ViewDay day1View, day2View, day3View, day4View, day5View, day6View, day7View; // Week day views
    /**
     * Copied once from KidsListFragment.pendingChildId in onCreate; loadBlockState and
     * buildScheduleInfo read through it, while the switch listener and the upload read the static
     * field again.
     */
    public String childId;
    public SwitchCompat blockSwitch; // Block switch
    public LinearLayout allowedAppsLayout; // Linear Layout for allowed apps
    public RelativeLayout appsLayout; // Applications layout
    /**
     * Snapshot from the end of onCreate; onBackPressed sends the schedule only when a fresh build
     * differs from this text.
     */
    public String initialSchedule; // Initial schedule
    /**
     * Built on the first tap and kept, so later taps reuse the same dialog and its input.
     */
    public AlertDialog dialog; // Dialog for adding an allowed app

    /**
     * Parallel to appPackages: index i of both lists comes from the same asset line.
     */
    public ArrayList<String> appNames; // App names from the assets list
    public ArrayList<String> appPackages; // App packages from the assets list
    public ArrayAdapter<String> appAdapter;
    public BlockRule selectedApp;

    /**
     * Loads the app list from the assets shortly after start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Posted to a Handler created in onStart, so it runs on that thread's looper about 250 ms
        // after start.
        Runnable runnable = () -> {
            // onCreate already creates both lists, so this only matters if they are ever set to
            // null.
            if (appNames == null) {
                appNames = new ArrayList<>();
                appPackages = new ArrayList<>();
            }
            // Loads only while the list is empty, so onStart running again after the activity was
            // stopped does not append duplicates.
            if (appNames.size() == 0) {
                try {
                    AssetManager assetManager = getAssets();
                    InputStreamReader is = new InputStreamReader(assetManager.open("apps"));
                    Scanner locationScan = new Scanner(is);
                    String newLine;
                    while (locationScan.hasNextLine()) {
                        newLine = locationScan.nextLine();
                        if (newLine != null && !newLine.isEmpty()) {
                            // A line is read as "name,package". A line with no comma is skipped;
                            // "a," splits into just ["a"] because String.split drops trailing
                            // empty parts, so its length is 1 and it is skipped too. Fields after
                            // the second are ignored.
                            if (newLine.contains(",")) {
                                String[] components = newLine.split(",");
                                if (components.length > 1) {
                                    // The decoded text is wrapped in a font span and turned back
                                    // into a plain String with toString(), so the list holds only
                                    // the text.
                                    appNames.add(FontUtils.createFontSpannableWithString(activityContext, AppUtils.base64Decode(components[0]), "Montserrat-Regular.otf").toString());
                                    appPackages.add(FontUtils.createFontSpannableWithString(activityContext, AppUtils.base64Decode(components[1]), "Montserrat-Regular.otf").toString());
                                }
                            }
                        }
                    }
                    // Closing the Scanner also closes the InputStreamReader and the asset stream
                    // it wraps.
                    locationScan.close();
                    //Adapter for the autocomplete box of the allowed app dialog.
                    appAdapter = new ArrayAdapter<>(this, R.layout.dialog_select_item,
                            appNames);
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 250);
    }

    /**
     * Runs on the create process and inflate the view for the application.
     * @param savedInstanceState Fast parameters to start the view
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_screentime_wickly);

        // Snapshot of the selected child for this screen's reads.
        childId = KidsListFragment.pendingChildId;

        FontUtils.setupCustomActionBar(activityContext, getSupportActionBar(), getString(R.string.screen_time_wickly_title));

        blockSwitch = findViewById(R.id.switchTurn);
        allowedAppsLayout = findViewById(R.id.layoutAlloweds);
        appsLayout = findViewById(R.id.layoutApps);

        // Fresh empty lists mean onStart's delayed runnable always reads the asset for a new
        // activity instance.
        appNames = new ArrayList<>();
        appPackages = new ArrayList<>();

        TextView textTitle, textDescription;
        textTitle = findViewById(R.id.textTitle);
        textDescription = findViewById(R.id.textDescription);
        textTitle.setTypeface(Base.mediumTypeface);
        textDescription.setTypeface(Base.regularTypeface);

        day1View = findViewById(R.id.day1);
        // Each row is told its day number, this activity and the child, so it can show and store
        // that day's own times.
        day1View.setDay(1, this, childId);
        day2View = findViewById(R.id.day2);
        day2View.setDay(2, this, childId);
        day3View = findViewById(R.id.day3);
        day3View.setDay(3, this, childId);
        day4View = findViewById(R.id.day4);
        day4View.setDay(4, this, childId);
        day5View = findViewById(R.id.day5);
        day5View.setDay(5, this, childId);
        day6View = findViewById(R.id.day6);
        day6View.setDay(6, this, childId);
        day7View = findViewById(R.id.day7);
        day7View.setDay(7, this, childId);

        TextView allowedView = findViewById(R.id.textViewAllowed);
        allowedView.setTypeface(Base.regularTypeface);
        allowedView.setOnClickListener(view -> {
            Animations.playClick(activityContext, view);
            // A second tap while the dialog is open does nothing; a closed dialog is shown again
            // as it was left.
            if(dialog != null) {
                if(dialog.isShowing()) return;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialog);
                builder.setTitle(FontUtils.createColoredFontSpannable(activityContext, R.string.dialog_block_app_title, R.color.pink, "Montserrat-Bold.otf"));
                builder.setMessage(FontUtils.createColoredFontSpannable(activityContext, R.string.dialog_block_app_message_allowed, R.color.text_title, "Montserrat-Regular.otf"));
                AlertDialog dialog;
                View dialogView = LayoutInflater.from(activityContext)
                        .inflate(R.layout.dialog_input_complete, findViewById(android.R.id.content), false);
                ImageView imageView = dialogView.findViewById(R.id.imageView);
                TextInputLayout inputLayout = dialogView.findViewById(R.id.layoutInput);
                inputLayout.setHint(getString(R.string.dialog_block_app_hint));
                inputLayout.setTypeface(Base.mediumTypeface);
                AutoCompleteTextView inputEditText = dialogView.findViewById(R.id.edtInput);

                inputEditText.setTypeface(Base.mediumTypeface);
                inputEditText.requestFocus();
                inputEditText.setTextColor(ContextCompat.getColor(activityContext, android.R.color.black));
                // appAdapter is read once, when the dialog is first built; a later assignment in
                // onStart does not reach this dialog.
                inputEditText.setAdapter(appAdapter);
                inputEditText.setDropDownBackgroundResource(R.color.white);

                // Receives the icon view so a chosen suggestion can be shown in the dialog.
                inputEditText.setOnItemClickListener(new ScreenTimeItemClickListener(this, imageView));

                // The positive button gets the input field so it can act on the app name typed or
                // picked.
                builder.setPositiveButton(FontUtils.createColoredFontSpannable(activityContext, R.string.next, R.color.pink, "Montserrat-Bold.otf"),
                        new ScreenTimeAddAppClickListener(this, inputEditText));

                builder.setNegativeButton(FontUtils.createColoredFontSpannable(activityContext, R.string.cancel, R.color.pink, "Montserrat-Bold.otf"),
                        new DismissDialogClickListener());


                builder.setView(dialogView);
                dialog = builder.create();
                // Stored in the field so the check at the top of this listener finds it on the
                // next tap.
                this.dialog = dialog;

                // The dialog window is sized to 90% of the screen width, e.g. 1080 px wide gives
                // 972 px; the height wraps its content.
                int width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            this.dialog.show();
        });

        // Non-premium users get the switch reset to off and the subscription screen, with nothing
        // stored. setChecked from loadBlockState also reaches this listener, but only when the
        // checked state actually changes, so calling it with the same state does not loop.
        blockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!app.billing.Premium.isPremium(activityContext)) {
                blockSwitch.setChecked(false);
                Bundle bundle = new Bundle();
                bundle.putString("SOURCE", "screen_mng_block");
                Navigator.Companion.startSubscriptionsFromContext(activityContext, bundle);
                return;
            }
            if(isChecked) {
                // This uses KidsListFragment.pendingChildId as it is at the moment of the change,
                // not the childId copied in onCreate.
                ProfileStore.saveKidKeyed(this, KidsListFragment.pendingChildId, ProfileStore.DataKey.BLOCK_SCREEN_, "1");
                // Reloading reads back the "1" just saved, which shows the apps layout and enables
                // the day rows.
                loadBlockState();
            } else {
                ProfileStore.saveKidKeyed(this, KidsListFragment.pendingChildId, ProfileStore.DataKey.BLOCK_SCREEN_, "0");
                Animations.collapse(appsLayout);
            }
        });

        // Must run before buildScheduleInfo below, because that method reads the switch, which
        // loadBlockState sets from the stored flag.
        loadBlockState();
        refreshAllowedApps();

        // Taken after the switch has its stored state, so the snapshot matches what the user first
        // sees.
        initialSchedule = buildScheduleInfo();
    }

    /**
     * Loads the screen block state and refreshes the day views.
     */
    public final void loadBlockState() {
        // Stored flag: "1" means blocked; any other value means off.
        String blocked = ProfileStore.getKidString(this, ProfileStore.DataKey.BLOCK_SCREEN_, childId);
        // With no stored value the switch and layout keep their current state, but the day rows
        // are still refreshed.
        if(blocked != null) {
            if(blocked.equals("1")) {
                blockSwitch.setChecked(true);
                appsLayout.setVisibility(View.VISIBLE);
                setDaysEnabled(true);
            } else {
                blockSwitch.setChecked(false);
                appsLayout.setVisibility(View.GONE);
                setDaysEnabled(false);
            }
        }
        // Each row reloads its stored times whether or not the block is on.
        day1View.refreshStatus();
        day2View.refreshStatus();
        day3View.refreshStatus();
        day4View.refreshStatus();
        day5View.refreshStatus();
        day6View.refreshStatus();
        day7View.refreshStatus();
        try {
            // Any exception here is logged and swallowed so the screen stays usable.
            BlockManagerFragment.setupScreenManager(this);
        } catch(Exception e) {
            e.printStackTrace();
            Logger2.error("Error refresh", "ACCOUNT", e);
        }
    }

    /**
     * Set each day view enabled or disabled.
     * @param enable The flag.
     */
    public final void setDaysEnabled(boolean enable) {
        day1View.setCheckEnabled(enable);
        day2View.setCheckEnabled(enable);
        day3View.setCheckEnabled(enable);
        day4View.setCheckEnabled(enable);
        day5View.setCheckEnabled(enable);
        day6View.setCheckEnabled(enable);
        day7View.setCheckEnabled(enable);
    }

    /**
     * Shows an icon for each allowed app of the block list.
     */
    public final void refreshAllowedApps() {
        // Stays true unless at least one ALLOWED rule with a value gets an icon; it then decides
        // whether the row is hidden at the end.
        boolean clear = true;
        if(allowedAppsLayout.getVisibility() == View.VISIBLE)
            allowedAppsLayout.removeAllViews();
        // Only rules whose type is ALLOWED and whose value is non-null get an icon; null rules and
        // other types are skipped.
        if(BlockManagerFragment.blockList != null) {
            for(BlockRule rule : BlockManagerFragment.blockList) {
                if(rule != null) {
                    if(rule.type != null) {
                        if (rule.type.equals(BlockRule.BlockType.ALLOWED)) {
                            if (rule.value != null) {
                                clear = false;
                                ImageView iv = new ImageView(this);
                                iv.setPadding(15, 0, 15, 0);
                                // An empty URL falls back to the built-in store drawable instead
                                // of loading an image.
                                String url = AppUtils.getAppIconUrl(this, rule.value);
                                if(!url.isEmpty())
                                    ImageLoader.getInstance().displayImage(url, iv);
                                else
                                    iv.setImageResource(R.drawable.app_store);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The rule is captured by this listener, so the delete
                                        // dialog acts on the app whose icon was tapped.
                                        if(rule.value != null) {
                                            //Show a single item delete dialog.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.MyDialog);
                                            builder.setTitle(FontUtils.createColoredFontSpannable(activityContext, R.string.block_managet_title, R.color.pink, "Montserrat-Bold.otf"));
                                            builder.setMessage(FontUtils.createColoredFontSpannable(activityContext, R.string.are_you_sure, R.color.text_title, "Montserrat-Regular.otf"));
                                            builder.setIcon(R.drawable.delete_icon);

                                            builder.setPositiveButton(FontUtils.createColoredFontSpannable(activityContext, R.string.yes, R.color.pink, "Montserrat-Bold.otf"),
                                                    new ScreenTimeRemoveClickListener(activityContext, rule.value));//use the New class for handling the remove item.

                                            builder.setNegativeButton(FontUtils.createColoredFontSpannable(activityContext, R.string.no, R.color.pink, "Montserrat-Bold.otf"),
                                                    new DismissDialogListenerE());

                                            final AlertDialog dialog = builder.create();
                                            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                                            // Sized like the add dialog: 90% of the screen width,
                                            // wrapped height.
                                            app.family.api.DialogUtils.showSized(dialog, width, WindowManager.LayoutParams.WRAP_CONTENT);
                                        }
                                    }
                                });

                                // The first icon added makes a hidden row visible with a fade-in;
                                // later icons find it visible and skip this.
                                if(allowedAppsLayout.getVisibility() == View.GONE) {
                                    allowedAppsLayout.setVisibility(View.VISIBLE);
                                    Animations.fadeIn(activityContext, allowedAppsLayout);
                                }
                                // Each icon is added at a fixed 100 by 100 pixels, with 15 px
                                // padding left and right.
                                allowedAppsLayout.addView(iv, 100, 100);
                            }
                        }
                    }
                }
            }
        }
        // With no allowed app shown, a visible row is faded out and hidden.
        if(clear && allowedAppsLayout.getVisibility() == View.VISIBLE) {
            allowedAppsLayout.setVisibility(View.GONE);
            Animations.fadeOut(activityContext, allowedAppsLayout);
        }
    }

    /**
     * @param resultCode The integer resultCode returned by the child activity through its setResult().
     * @param data An Intent, which can return result data to the caller
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return here without calling the superclass.
        if(resultCode != RESULT_OK) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // The superclass handles back first; the code below still runs after it.
        super.onBackPressed();
        // Non-premium users are sent to subscriptions and no schedule is sent.
        if (!app.billing.Premium.isPremium(activityContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "screen_mng_add_time");
            Navigator.Companion.startSubscriptionsFromContext(activityContext, bundle);
            return;
        }
        String message = getString(R.string.please_wait);
        AppUtils.showSnackbarWithDuration(activityContext, message, -1);
        String newInfo = buildScheduleInfo();
        // Nothing is sent when the schedule text matches the snapshot taken in onCreate, e.g. when
        // the user changed nothing.
        if(!newInfo.equals(initialSchedule)) {
            //Send the changed schedule
            final RequestParams params = new RequestParams();
            // pID and token both carry the device id; cID is read from the static pending child id
            // at this moment.
            params.put("pID", DeviceUtils.getDeviceId(activityContext));
            params.put("cID", KidsListFragment.pendingChildId);
            params.put("token", DeviceUtils.getDeviceId(activityContext));
            params.put("info", newInfo);
            Base.apiClient.post("https://api.example/v2/endpoint.php", params,
                    new ScreenTimeRefreshHandler(this));
            // Called right after the post call returns, not from the response handler.
            BlockManagerFragment.syncBlocks();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button goes through the same back logic, so it also checks
            // premium and sends a changed schedule.
            case android.R.id.home:
                //The return button
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Build the Schedule message or info.
     * @return The schedule info string.
     */
    public final String buildScheduleInfo() {
        // Reads the switch, not the stored flag, so the result follows what is shown on screen.
        if(blockSwitch.isChecked()) {
            StringBuilder bulder = new StringBuilder();
            // An on schedule starts with this marker and ";", then seven "startH:startM,endH:endM"
            // parts for days 1 to 7, separated by ";" with none after day 7. Example: every day
            // 21:00 to 7:30 gives "bSrn1;21:0,7:30;...;21:0,7:30". Numbers are not zero-padded, so
            // five minutes is written as "5".
            bulder.append("bSrn1");
            bulder.append(";");
            for(int i = 1; i <= 7; i++) {
                //This data is for day i
                int startHour = ProfileStore.getKidIntIndexed(this, childId, ProfileStore.DataKey.BLOCK_SCREEN_START_H, i);
                int startMinu = ProfileStore.getKidIntIndexed(this, childId, ProfileStore.DataKey.BLOCK_SCREEN_START_M, i);
                int endHour = ProfileStore.getKidIntIndexed(this, childId, ProfileStore.DataKey.BLOCK_SCREEN_END_H, i);
                int endMinu = ProfileStore.getKidIntIndexed(this, childId, ProfileStore.DataKey.BLOCK_SCREEN_END_M, i);
                bulder.append(startHour).append(":").append(startMinu).append(",")
                        .append(endHour).append(":").append(endMinu);
                if(i != 7) bulder.append(";");
            }
            return bulder.toString();
        } else {
            // When the switch is off only this marker is returned, so day times changed while it
            // is off do not change the result.
            return "bSrn0";
        }
    }
}
