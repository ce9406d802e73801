/*
 * Shows the parent's call-blocking rules and lets premium users add new ones. onCreate reads one
 * entry per file of a private directory into phoneNumbers (digits from the file name) and
 * contactNames (decoded first line), binds the static view fields, and points both add buttons at
 * blockButtonClickListener. A timed rule is built in two steps: the start picker stores the start
 * time on schedule and opens the end picker, whose callback completes the rule, stores it through
 * BlockManagerFragment and redraws with updateViewState. The static fields let other classes
 * refresh this screen through instance.
 */
package co.dorririx.parent.manager;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.ui2.BlockAdapter;
import model.BlockRule;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import app.helpers.Navigator;
import app.home.BlockManagerFragment;
import parent.listeners.CallsManagerClickListener;
import app.netstate.NoNetworkActivity;
import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.ui.Animations;
import app.ui.FontUtils;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class CallsManagerActivity extends NoNetworkActivity {

    /**
     * The most recently created activity, used as the Context by the listeners and by the static
     * updateViewState; it is null until onCreate runs.
     */
    public static CallsManagerActivity instance;

    /**
     * Static view references assigned in onCreate, so calling updateViewState before onCreate has
     * run throws a NullPointerException.
     */
    public static ListView callsListView;
    public static TextView titleView;
    public static Button addButton, addButtonSecond;
    public static RelativeLayout emptyLayout;

    /**
     * Each list gets exactly one entry per file in the contacts directory, even when that file
     * cannot be read.
     */
    public ArrayList<String> phoneNumbers, contactNames;
    /**
     * The rule the two time listeners fill in; it is only read here, so it must be non-null before
     * the start picker reports a time.
     */
    public BlockRule schedule;

    /**
     * Final step of the two-step flow: it sets the end time, stores the rule, then calls
     * updateViewState so the new rule appears in the list.
     */
    public final TimePickerDialog.OnTimeSetListener endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public final void onTimeSet(TimePicker timePicker, int endHour, int endMinute) {
            schedule.endHour = endHour;
            schedule.endMinute = endMinute;
            BlockManagerFragment.addBlock(schedule);
            updateViewState();
        }
    };

    /**
     * Stores the start time, then opens the end picker preset to that same time, so choosing 21:30
     * opens the "till" picker at 21:30.
     */
    public final TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public final void onTimeSet(TimePicker timePicker, int startHour, int startMinute) {
            schedule.startHour = startHour;
            schedule.startMinute = startMinute;

            TimePickerDialog dialog = DialogUtils.createTimePickerDialogWithTitle(instance, endTimeSetListener, getString(R.string.till),
                    schedule.startHour, schedule.startMinute);
            dialog.show();
        }
    };

    /**
     * Non-premium users are sent to the subscription screen with a SOURCE extra instead of being
     * shown the block options.
     */
    public final View.OnClickListener blockButtonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (app.billing.Premium.isPremium(instance)) {
                showButtonSelector();
            } else {
                Navigator.Companion companion = Navigator.Companion;
                CallsManagerActivity instance = CallsManagerActivity.instance;
                Bundle arguments = new Bundle();
                arguments.putString("SOURCE", "call_mng_block_call");
                companion.startSubscriptionsFromContext(instance, arguments);
            }
        }
    };

    /**
     * Offers two choices, by phone number or by contact, and CallsManagerClickListener handles the
     * selected index; the dialog is 90% of the screen width, so a 1080-pixel screen gives 972, and
     * -2 is the WRAP_CONTENT height.
     */
    private void showButtonSelector() {
        final SpannableString[] selector = new SpannableString[]{
                FontUtils.createColoredFontSpannable(instance, R.string.block_text_contacts_by_phone, 0, "Montserrat-Regular.otf"),
                FontUtils.createColoredFontSpannable(instance, R.string.block_text_contacts_by_contact, 0, "Montserrat-Regular.otf")
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(instance, R.string.dialog_block_contact_title, R.color.pink, "Montserrat-Bold.otf"));
        builder.setItems(selector, new CallsManagerClickListener(this));
        app.family.api.DialogUtils.showSized(builder.create(), (int) ((double) getResources().getDisplayMetrics().widthPixels * 0.9D), -2);
    }


    /**
     * True between onStart and onStop; it is static so other code can check whether this screen is
     * on display.
     */
    public static boolean visible = false;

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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_calls);
        // Set before the helpers below run, because the listeners and updateViewState all reach
        // the activity through instance.
        instance = this;

        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.block_text_contacts));

        // each file name carries a blocked phone number
        final File phonesDir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_contacts_12");
        {
            // A null listing, for example from an unreadable directory, leaves phoneNumbers empty
            // rather than null.
            final File[] dataFiles = phonesDir.listFiles();
            phoneNumbers = new ArrayList<>();
            if (dataFiles != null) {
                for (final File dataFile : dataFiles) {
                    // Every non-digit run is removed, so a name such as "+12-34 56" becomes
                    // "123456".
                    phoneNumbers.add(dataFile.getName().replaceAll("\\D+", ""));
                }
            }
        }
        {
            // the first line of each file is the contact's display name
            final File contactsDir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_contacts_12");
            // The same directory as above is listed again, one entry per file.
            final File[] dataFiles = contactsDir.listFiles();
            contactNames = new ArrayList<>();

            if (dataFiles != null) {
                for (final File dataFile : dataFiles) {
                    final LinkedList<String> data = FileStore.readLines(contactsDir, dataFile.getName());
                    String phonesDisplayText = "";
                    // A file with no lines still adds an empty name, which keeps the
                    // one-entry-per-file count.
                    if (data.size() > 0) {
                        // The first line is base64-decoded, and toString keeps only the plain text
                        // of the font spannable.
                        phonesDisplayText = FontUtils.createFontSpannableWithString(this, AppUtils.base64Decode(data.get(0)), "Montserrat-Regular.otf").toString();
                    }
                    contactNames.add(phonesDisplayText);
                }
            }

        }

        emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
        ((TextView) findViewById(R.id.textView2)).setTypeface(Base.boldTypeface);

        callsListView = (ListView) findViewById(R.id.listView);

        titleView = (TextView) findViewById(R.id.textView1);
        titleView.setTypeface(Base.boldTypeface);

        addButton = (Button) findViewById(R.id.famAdd);
        addButton.setTypeface(Base.boldTypeface);
        addButton.setOnClickListener(blockButtonClickListener);

        // This second button is not kept in a field, but it runs the same premium check and dialog
        // as the first.
        Button secondAddButton = (Button) findViewById(R.id.famAdd2);
        secondAddButton.setTypeface(Base.boldTypeface);
        secondAddButton.setOnClickListener(blockButtonClickListener);

        updateViewState();
    }

    /**
     * With CALL rules present, it rebuilds the adapter and leaves the empty state if the screen is
     * showing it. With none, it switches to the empty state. The visibility checks mean the fade
     * animations run only on an actual change of state.
     */
    public static void updateViewState() {
        final ArrayList<BlockRule> list = BlockManagerFragment.getBlocksByType(BlockRule.BlockType.CALL);

        if (list.size() > 0) {
            final BlockAdapter adapter = new BlockAdapter(instance, BlockManagerFragment.getBlocksByType(BlockRule.BlockType.CALL));
            callsListView.setAdapter(adapter);

            // Add button gone while the empty layout shows means the screen is currently in its
            // empty state.
            if (addButton.getVisibility() == View.GONE && emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
                callsListView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                Animations.fadeIn(instance, callsListView);
                Animations.fadeIn(instance, titleView);
                Animations.fadeIn(instance, addButton);
            }
        } else {
            // Runs only while the list state is showing, so repeated calls with no rules do not
            // replay the fade.
            if (addButton.getVisibility() == View.VISIBLE && emptyLayout.getVisibility() == View.GONE) {
                callsListView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Animations.fadeIn(instance, emptyLayout);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK returns before the superclass is called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
