/*
 * Manages the stored home and school locations and the location block rules for the child whose id
 * is in KidsListFragment.pendingChildId. refreshLocations reads both locations from ProfileStore
 * to show or hide the home and school cards, and binds the LOCATION rules to the list. For premium
 * users the add button opens a three-choice dialog. Map-picker results come back to
 * onActivityResult under request codes 1, 4 and 5. Code 1 continues a block rule with a time
 * picker. Codes 4 and 5 save the address name, send a push and post the location to the server,
 * storing the coordinates only after the post succeeds. deleteLocation posts an empty location for
 * a given type.
 */
package co.dorririx.parent.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui2.BlockAdapter;

import model.BlockRule;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.essam.simpleplacepicker.MapActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helpers.DeviceUtils;
import app.helpers.Navigator;
import app.helpers.TextFilter;

import app.home.BlockManagerFragment;

import app.callbacks.KidsListFragment;


import parent.listeners.HomeLocationClickListener;
import parent.listeners.LocationOptionsClickListener;
import parent.listeners.LocationTillTimeListener;
import parent.listeners.SchoolLocationClickListener;

import app.ui.loading.LoadingDialog;

import app.netstate.NoNetworkActivity;

import app.network.HttpClient;

import app.push.PushSender;

import app.model.ChildStatus;

import app.crypto.ProfileStore;

import app.ui.Animations;
import app.ui.FontUtils;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;

import java.util.ArrayList;

public class LocationsManagerActivity extends NoNetworkActivity {

    /**
     * Set in onCreate; the static methods and the network callbacks use it as their Context.
     */
    public static LocationsManagerActivity instance;

    /**
     * Receives the picked coordinates and the encoded address name when request code 1 returns.
     */
    public BlockRule locationSettings;
    /**
     * Static view references assigned in onCreate, so refreshLocations cannot run before it.
     */
    public static ListView listView;
    public static TextView homeInfoView, schoolInfoView;
    public static View homeBlock, schoolBlock;
    /**
     * Shown before each server post and dismissed in onFinish, which the handler runs after either
     * success or failure.
     */
    public LoadingDialog progressDialog;

    /**
     * True between onStart and onStop, so other code can tell whether this screen is showing.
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
        setContentView(R.layout.activity_manager_location);
        // Assigned first because refreshLocations and the listeners read the static instance.
        instance = this;

        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.block_text_location));

        listView = (ListView) findViewById(R.id.listView);
        progressDialog = DialogUtils.createLoadingDialog(this);

        TextView blockedTitle = (TextView) findViewById(R.id.textBlockedTitle);
        blockedTitle.setTypeface(Base.boldTypeface);

        homeBlock = findViewById(R.id.blockHome);
        schoolBlock = findViewById(R.id.blockSchool);

        // Both cards use the same child ids, so each view is looked up inside its own card rather
        // than in the activity.
        TextView homeTextTitle = (TextView) homeBlock.findViewById(R.id.textTitle);
        homeTextTitle.setText(getString(R.string.location_home));
        homeTextTitle.setTypeface(Base.boldTypeface);
        TextView schoolTextTitle = (TextView) schoolBlock.findViewById(R.id.textTitle);
        schoolTextTitle.setText(getString(R.string.location_school));
        schoolTextTitle.setTypeface(Base.boldTypeface);

        homeInfoView = (TextView) homeBlock.findViewById(R.id.textInfo);
        homeInfoView.setTypeface(Base.regularTypeface);
        schoolInfoView = (TextView) schoolBlock.findViewById(R.id.textInfo);
        schoolInfoView.setTypeface(Base.regularTypeface);

        ((ImageView) homeBlock.findViewById(R.id.imageView)).setImageResource(R.drawable.home_location);
        ((ImageView) schoolBlock.findViewById(R.id.imageView)).setImageResource(R.drawable.school_location);

        ImageView homeImageView = (ImageView) homeBlock.findViewById(R.id.imageRemove);
        ImageView schoolImageView = (ImageView) schoolBlock.findViewById(R.id.imageRemove);
        // Each remove icon gets its own listener, and each listener holds this activity.
        homeImageView.setOnClickListener(new HomeLocationClickListener(this));
        schoolImageView.setOnClickListener(new SchoolLocationClickListener(this));

        Button addButton = (Button) findViewById(R.id.famAdd);
        addButton.setTypeface(Base.boldTypeface);
        // Non-premium users go to the subscription screen, tagged with a SOURCE extra, instead of
        // the location options.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (app.billing.Premium.isPremium(LocationsManagerActivity.instance)) {
                    showButtonSelector();
                } else {
                    Navigator.Companion companion = Navigator.Companion;
                    LocationsManagerActivity instance = LocationsManagerActivity.instance;
                    Bundle arguments = new Bundle();
                    arguments.putString("SOURCE", "location_mng_add_location");
                    companion.startSubscriptionsFromContext(instance, arguments);
                }
            }
        });

        // Fills the cards and the list from the stored data as soon as the views exist.
        refreshLocations();
    }

    /**
     * Offers three choices handled by LocationOptionsClickListener by index, in a dialog 90% of
     * the screen width with WRAP_CONTENT (-2) height.
     */
    private void showButtonSelector() {
        final SpannableString[] selector = new SpannableString[]{
                FontUtils.createColoredFontSpannable(instance, R.string.block_locaion_select, 0, "Montserrat-Regular.otf"),
                FontUtils.createColoredFontSpannable(instance, R.string.block_locaion_home, 0, "Montserrat-Regular.otf"),
                FontUtils.createColoredFontSpannable(instance, R.string.block_locaion_school, 0, "Montserrat-Regular.otf")
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(instance, R.string.block_text_location, R.color.pink, "Montserrat-Bold.otf"));
        builder.setItems(selector, new LocationOptionsClickListener(this));
        app.family.api.DialogUtils.showSized(builder.create(), (int) ((double) getResources().getDisplayMetrics().widthPixels * 0.9D), -2);
    }

    /**
     * Each card is shown only when its stored coordinate string is non-null and non-empty. The
     * visibility checks make the fade run only when the card actually appears or disappears.
     */
    public static void refreshLocations() {
        String home = ProfileStore.getProfileData(instance, ProfileStore.DataKey.LOCATION_HOME, KidsListFragment.pendingChildId);

        if (home != null && !home.equals("")) {
            if (homeBlock.getVisibility() != View.VISIBLE) {
                homeBlock.setVisibility(View.VISIBLE);
                Animations.fadeIn(instance, homeBlock);
            }

            // The display name is stored base64-encoded; if no name is stored, the raw coordinates
            // are shown, for example "52.1,4.3".
            final String displayText
                    = ProfileStore.getProfileDataName(instance, ProfileStore.DataKey.LOCATION_HOME, KidsListFragment.pendingChildId);

            if (displayText != null) {
                homeInfoView.setText(AppUtils.base64Decode(displayText));
            } else {
                homeInfoView.setText(home);
            }
        } else if (homeBlock.getVisibility() != View.GONE) {
            homeBlock.setVisibility(View.GONE);
            Animations.fadeOut(instance, homeBlock);
        }

        // The school card follows the same rules as the home card, but with the LOCATION_SCHOOL
        // key.
        String school = ProfileStore.getProfileData(instance, ProfileStore.DataKey.LOCATION_SCHOOL, KidsListFragment.pendingChildId);

        if (school != null && !school.equals("")) {
            if (schoolBlock.getVisibility() != View.VISIBLE) {
                schoolBlock.setVisibility(View.VISIBLE);
                Animations.fadeIn(instance, schoolBlock);
            }

            final String displayText
                    = ProfileStore.getProfileDataName(instance, ProfileStore.DataKey.LOCATION_SCHOOL, KidsListFragment.pendingChildId);

            if (displayText != null) {
                schoolInfoView.setText(AppUtils.base64Decode(displayText));
            } else {
                schoolInfoView.setText(school);
            }
        } else if (schoolBlock.getVisibility() != View.GONE) {
            schoolBlock.setVisibility(View.GONE);
            Animations.fadeOut(instance, schoolBlock);
        }

        ArrayList<BlockRule> list = BlockManagerFragment.getBlocksByType(BlockRule.BlockType.LOCATION);

        // With no LOCATION rules, the adapter is given one placeholder rule of type EMPTY_LIST
        // instead of an empty list.
        if (list.size() == 0) {
            BlockRule rule = new BlockRule();
            rule.type = BlockRule.BlockType.EMPTY_LIST;
            list = new ArrayList<>();
            list.add(rule);
        }

        BlockAdapter adapter = new BlockAdapter(instance, list);
        listView.setAdapter(adapter);
    }

    /**
     * Opens the map picker centred on the current child's last location. Request code 4 (home) and
     * 5 (school) decide, in onActivityResult, which key the result is saved under. Any exception,
     * such as a missing child or location, is printed and no picker opens.
     */
    public static void openMapPicker(LocationsManagerActivity instance, boolean home) {
        try {
            if (home) {
                final Intent intent = new Intent(instance, MapActivity.class);
                Bundle bundle = new Bundle();
                // Passes the app's current language to the picker.
                bundle.putString("com.essam.simpleplacepicker.LANGUAGE", AppUtils.currentLanguage());
                bundle.putDouble("la", KidsListFragment.getCurrentChild().location.latitude);
                bundle.putDouble("lo", KidsListFragment.getCurrentChild().location.longitude);
                intent.putExtras(bundle);
                instance.startActivityForResult(intent, 4);
            } else {
                final Intent intent = new Intent(instance, MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.essam.simpleplacepicker.LANGUAGE", AppUtils.currentLanguage());
                bundle.putDouble("la", KidsListFragment.getCurrentChild().location.latitude);
                bundle.putDouble("lo", KidsListFragment.getCurrentChild().location.longitude);
                intent.putExtras(bundle);
                instance.startActivityForResult(intent, 5);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick saves nothing and sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Code 1 fills locationSettings from the picker, then asks for the start time, preset to
            // 08:00. locationSettings must be set before the picker is opened.
            case 1: {
                // A missing coordinate extra becomes 0, giving "0.0"; the value format is
                // "lat,lng", so 48.85 and 2.35 become "48.85,2.35".
                final String lat1 = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA", 0));
                final String lng1 = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA", 0));
                locationSettings.value = lat1 + "," + lng1;
                // The address is base64-encoded because refreshLocations decodes names before
                // showing them.
                locationSettings.name = AppUtils.base64Encode(data.getStringExtra("com.essam.simpleplacepicker.SELECTED_ADDRESS"));

                // LocationTillTimeListener continues the rule from the start time, which is preset
                // to 08:00.
                DialogUtils.createTimePickerDialogWithTitle(instance, new LocationTillTimeListener(this),
                        getString(R.string.from), 8, 0).show();
                }
                break;
            case 4: {
                final String school_lat = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA", 0));
                final String school_lng = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA", 0));
                ProfileStore.DataKey key = ProfileStore.DataKey.LOCATION_HOME;
                String value1 = school_lat + "," + school_lng;
                String name = AppUtils.base64Encode(data.getStringExtra("com.essam.simpleplacepicker.SELECTED_ADDRESS"));
                // The name is saved before the server call, but the coordinates are saved only in
                // onSuccess, so a failed post leaves the name stored without coordinates.
                ProfileStore.saveProfileDataName(instance, KidsListFragment.pendingChildId, key, name);

                // The push and the server post both carry the base64 form of the "lat,lng" string.
                PushSender.INSTANCE.sendPushAsync(instance, Base.apiRepository, KidsListFragment.pendingChildId, ChildStatus.HOME_LOCATION, AppUtils.base64Encode(value1));
                RequestParams params = new RequestParams();
                // The server request carries this device's id, the child id, the encoded location,
                // the HOME type and the auth token.
                params.put("pID", DeviceUtils.getDeviceId(instance));
                params.put("cID", KidsListFragment.pendingChildId);
                params.put("location", AppUtils.base64Encode(value1));
                params.put("type", "HOME");
                params.put("token", AppUtils.getToken());
                progressDialog.show();
                TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                    @Override
                    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The coordinates are stored locally as plain "lat,lng" text, the form
                        // refreshLocations tests and shows as a fallback.
                        ProfileStore.saveProfileData(instance, KidsListFragment.pendingChildId,
                                ProfileStore.DataKey.LOCATION_HOME, school_lat + "," + school_lng);
                        AppUtils.showSnackbarWithHide(instance, getString(R.string.update_home_successfully));
                        refreshLocations();
                    }

                    @Override
                    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        // Errors are passed to TextFilter.handleLoadError, and nothing is saved
                        // locally.
                        TextFilter.handleLoadError(instance, responseString, error);
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        // The isShowing check keeps the dismiss from running on a dialog that is
                        // already closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                };
                HttpClient httpClient = Base.apiClient;
                httpClient.post("https://backend.example/v2/app_a/location.php", params, handler);
                }
                break;
            case 5: {
                // With no child selected, the pick is dropped before anything is stored or sent.
                if (KidsListFragment.pendingChildId == null) {
                    return;
                }

                final String school_lat = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA", 0));
                final String school_lng = String.valueOf(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA", 0));

                ProfileStore.DataKey key = ProfileStore.DataKey.LOCATION_SCHOOL;
                String value = school_lat + "," + school_lng;
                String name = AppUtils.base64Encode(data.getStringExtra("com.essam.simpleplacepicker.SELECTED_ADDRESS"));
                ProfileStore.saveProfileDataName(instance, KidsListFragment.pendingChildId, key, name);

                // Same sequence as the home case, but with the SCHOOL_LOCATION push status and the
                // LOCATION_SCHOOL key.
                PushSender.INSTANCE.sendPushAsync(instance, Base.apiRepository, KidsListFragment.pendingChildId, ChildStatus.SCHOOL_LOCATION, AppUtils.base64Encode(value));
                RequestParams params = new RequestParams();
                params.put("pID", DeviceUtils.getDeviceId(instance));
                params.put("cID", KidsListFragment.pendingChildId);
                params.put("location", AppUtils.base64Encode(value));
                // The type value tells the server this is the school location.
                params.put("type", "SCHOOL");
                params.put("token", AppUtils.getToken());
                progressDialog.show();
                TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                    @Override
                    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Runs only after the server accepts the post; refreshLocations then shows
                        // the school card.
                        ProfileStore.saveProfileData(instance, KidsListFragment.pendingChildId,
                                ProfileStore.DataKey.LOCATION_SCHOOL, school_lat + "," + school_lng);
                        AppUtils.showSnackbarWithHide(instance, getString(R.string.update_school_successfully));
                        refreshLocations();
                    }

                    @Override
                    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        TextFilter.handleLoadError(instance, responseString, error);
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                };
                HttpClient httpClient = Base.apiClient;
                httpClient.post("https://backend.example/v2/app_a/location.php", params, handler);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts an empty location under the given type, for example "HOME" or "SCHOOL" as used by the
     * save cases. On success it only shows a snackbar and refreshes, and this method leaves the
     * ProfileStore entries as they are.
     */
    public final void deleteLocation(final String type) {
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(instance));
        params.put("cID", KidsListFragment.pendingChildId);
        params.put("location", "");
        params.put("type", type);
        params.put("token", AppUtils.getToken());
        progressDialog.show();
        HttpClient httpClient = Base.apiClient;
        httpClient.post("https://backend.example/v2/app_a/location.php", params, new TextHttpResponseHandler() {
            @Override
            public final void onSuccess(int statusCode, Header[] headers, String responseString) {
                AppUtils.showSnackbarWithHide(instance, getString(R.string.refresh_send));
                refreshLocations();
            }

            @Override
            public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // Failures go to the shared error handler, and no refresh follows.
                TextFilter.handleLoadError(instance, responseString, error);
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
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
