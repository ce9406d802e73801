/*
 * Shows a dialog-style screen, which does not close on outside touches, telling the parent how to
 * connect a child's device, prefilled with the stored phone number and decoded password. On create
 * it reads the pairing experiment, stores whether variant A applies in a static flag, and sends
 * analytics and messaging events describing the test. A share button sends a store link, or a
 * pairing short link under the auto-add setup, through the system chooser. The close icon and the
 * Done button both go to PairingClickListener, told apart by the codes 0 and 1.
 */
package co.dorririx.parent.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.family.api.AppUtils;

import app.callbacks.PairingClickListener;

import co.dorririx.parent.core.ABTestInfo;
import co.dorririx.parent.core.ABTestManager;
import co.dorririx.parent.core.Variant;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import app.experiments.ABTestConfig;
import app.experiments.IterableManager;

import app.helpers.AnalyticsTracker;

import java.util.HashMap;

import app.netstate.NoNetworkActivity;

import app.crypto.ProfileStore;

import app.ui.DebugSettings;
import app.ui.FontUtils;

public class ChildPairingDialogActivity extends NoNetworkActivity {

    /**
     * Static, so the value from the latest onCreate is visible to other classes and remains after
     * this screen closes.
     */
    public static boolean isVariantA;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ABTestInfo testConfig = ABTestConfig.INSTANCE.getChildPairNoDoneCta();
        isVariantA = ABTestConfig.INSTANCE.isVariantAvailable(testConfig, Variant.VARIANT_A);

        setContentView(R.layout.activity_child_pairing_info_abt);
        // These three properties carry the variant value and the test in export form for the
        // child_pair_aggressive event.
        HashMap<String, Object> properties = new HashMap<String, Object>();

        properties.put("abVariant", testConfig.getVariantInfo().getValue());
        properties.put("a_b_test", testConfig.getVariantInfo().toExData());
        properties.put("child_pair_no_done_cta", testConfig.toExData());


        AnalyticsTracker.trackEvent("child_pair_aggressive", properties);
        AnalyticsTracker.trackEvent("new_child_pair", null);
        IterableManager.INSTANCE.sendEvent("new_child_pair");
        Resources resources = ((ChildPairingDialogActivity)this).getResources();
        // The window is 90% of the screen width and wraps its content in height.
        int width = (int) (resources.getDisplayMetrics().widthPixels * 0.9);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);

        TextView tv1 = ((TextView) findViewById(R.id.textView1));
        tv1.setTypeface(Base.mediumTypeface);
        // A missing child_name extra leaves an empty name in the heading.
        String childName = getIntent().hasExtra("child_name") ? getIntent().getStringExtra("child_name") : "";
        tv1.setText(getString(R.string.lbl_abt_connect_child_device, childName));

        ((TextView) findViewById(R.id.tv2)).setTypeface(Base.regularTypeface);
        ((TextView) findViewById(R.id.tv3)).setTypeface(Base.regularTypeface);

        ImageView cross = ((ImageView) findViewById(R.id.ivCross));
        cross.setOnClickListener(new PairingClickListener(this, 0));

        String event = "";
        // Variant A is tagged X_excluded_B, and every other variant is tagged X_included_A, in the
        // same setup event.
        if (isVariantA) {
            event = "X_excluded_B";
        } else {
            event = "X_included_A";
        }
        AnalyticsTracker.trackSingleEvent("child_pair_aggressive_setup", event);

        ((TextView) findViewById(R.id.textView4)).setTypeface(Base.regularTypeface);
        ((TextView) findViewById(R.id.textView5)).setTypeface(Base.regularTypeface);

        ShowHidePasswordEditText passwordEditText = (ShowHidePasswordEditText) findViewById(R.id.textPassword);
        passwordEditText.setTypeface(Base.boldTypeface);
        // The password is stored base64-encoded and is decoded here for display.
        passwordEditText.setText(AppUtils.base64Decode(ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PASSWORD)));

        passwordEditText.updatePasswordToggle();

        TextView phoneTextView = (TextView) findViewById(R.id.textPhone);
        phoneTextView.setTypeface(Base.boldTypeface);
        phoneTextView.setText(ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE) + "");

        Button deepLinkBtn = (Button) findViewById(R.id.btnDeepLink);
        deepLinkBtn.setTypeface(Base.boldTypeface);
        deepLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent("send_child_app_link_click", null);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String url = "https://play.google.com/store/apps/details?id=" +
                        "co.dorririx.kids";
                String text = String.valueOf(FontUtils.createFontSpannableFromSequence(ChildPairingDialogActivity.this, getString(R.string.share_link_text, url)));
                // With auto-add enabled, share the pairing short link when one was provided
                if (DebugSettings.Companion.isAutoAddEnabled(Base.getInstance())) {
                    if (ABTestManager.INSTANCE.isNoRegistrationTest()) {
                        String link = getIntent().getStringExtra("pairing_short_link");
                        // An empty or missing short link falls back to the store URL in the
                        // auto-pair message.
                        text = String.valueOf(FontUtils.createFontSpannableFromSequence(ChildPairingDialogActivity.this, getString(R.string.msg_auto_pair_share_body, !TextUtils.isEmpty(link) ? link : url)));
                    }
                }
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(FontUtils.createFontSpannableFromSequence(ChildPairingDialogActivity.this, getString(R.string.fk_app_name))));
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                // Wrapping the intent in a chooser lets the user pick the sharing app each time.
                startActivity(Intent.createChooser(sendIntent, String.valueOf(FontUtils.createFontSpannableFromSequence(ChildPairingDialogActivity.this, getString(R.string.share_via)))));
            }
        });

        Button okButton = (Button) findViewById(R.id.btnDone);
        okButton.setTypeface(Base.boldTypeface);
        okButton.setOnClickListener(new PairingClickListener(this, 1));
    }

    @Override
    public final void onBackPressed() {
        // Reads the flag but otherwise leaves back handling to the superclass.
        boolean variantA = isVariantA;
        super.onBackPressed();
    }
}
