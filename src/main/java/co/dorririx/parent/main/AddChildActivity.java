/*
 * Shows a dialog-style screen explaining how to pair a child device, with the stored phone number
 * and password and a way to share a pairing link. onCreate records a "new_child_pair" event with
 * the analytics backends, sizes the window, applies typefaces and fills the fields from
 * ProfileStore. "Done" returns RESULT_OK with a "pincode" extra set to true. The link button logs
 * "new_child_send_link" and opens a system share chooser with a URL built from Base.pinCode.
 */
package co.dorririx.parent.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.appsflyer.AppsFlyerLib;

import app.core.shared.AnalyticsFlags;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

public class AddChildActivity extends NoNetworkActivity {

    /**
     * Lets the anonymous click listener below use this activity as a Context. It is assigned in
     * onCreate before that listener is created.
     */
    public Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_child);

        activityContext = this;

        // The Facebook, Firebase and AppsFlyer events are each gated by their own flag. The
        // Countly event and the achievement event after them are recorded with no flag check.
        if (AnalyticsFlags.isFacebookEnabled()) Base.fbLogger.logEvent("new_child_pair");
        if (AnalyticsFlags.isFirebaseEnabled()) Base.firebaseAnalytics.logEvent("new_child_pair", null);
        if (AnalyticsFlags.isAppsFlyerEnabled()) AppsFlyerLib.getInstance().logEvent(this, "new_child_pair", new HashMap<String, Object>());
        Countly.sharedInstance().events().recordEvent("new_child_pair", 1);
        Bundle params = new Bundle();
        params.putString("fb_description", "new_child_pair");
        Base.fbLogger.logEvent("fb_mobile_achievement_unlocked", params);

        // size the dialog to 90% of the screen width and keep it open on outside touches
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The cast truncates, so a 1080 px wide screen gives 972 px, and 1081 px gives 972.9,
        // which truncates to 972. The height then wraps the content.
        int width = (int) (dm.widthPixels * 0.90);
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);

        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setTypeface(Base.boldTypeface);
        textView = (TextView) findViewById(R.id.textView3);
        textView.setTypeface(Base.regularTypeface);
        textView = (TextView) findViewById(R.id.textView4);
        textView.setTypeface(Base.regularTypeface);
        textView = (TextView) findViewById(R.id.textView5);
        textView.setTypeface(Base.regularTypeface);
        textView = (TextView) findViewById(R.id.textView2);
        textView.setTypeface(Base.regularTypeface);
        // Makes the links in the HTML help text clickable. Without it, anchors would render but
        // not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use the
        // one-argument form. Both branches fill the help string with the app name and the child
        // app link.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(getString(R.string.help_add_my_child, getString(R.string.fk_app_name), AnalyticsFlags.getChildAppLink()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(getString(R.string.help_add_my_child, getString(R.string.fk_app_name), AnalyticsFlags.getChildAppLink())));
        }
        ShowHidePasswordEditText editText = (ShowHidePasswordEditText) findViewById(R.id.textPassword);
        editText.setTypeface(Base.mediumTypeface);
        // The password is stored base64-encoded and is decoded here before display.
        editText.setText(AppUtils.base64Decode(ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PASSWORD)));
        editText.update();
        textView = (TextView) findViewById(R.id.textPhone);
        textView.setTypeface(Base.mediumTypeface);
        // The "" concatenation turns a missing phone value into the text "null" instead of passing
        // null to setText.
        textView.setText("" + ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE));
        Button done = (Button) findViewById(R.id.btnDone);
        done.setTypeface(Base.mediumTypeface);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("pincode", true);
                // The dialog reports RESULT_OK with pincode=true whenever Done is pressed. There
                // is no other result path in this code.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        Button deepLink = (Button) findViewById(R.id.btnDeepLink);
        deepLink.setTypeface(Base.mediumTypeface);
        deepLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = activityContext;
                if (AnalyticsFlags.isFacebookEnabled()) Base.fbLogger.logEvent("new_child_send_link");
                if (AnalyticsFlags.isFirebaseEnabled()) Base.firebaseAnalytics.logEvent("new_child_send_link", null);
                if (AnalyticsFlags.isAppsFlyerEnabled()) AppsFlyerLib.getInstance().logEvent(context, "new_child_send_link", new HashMap<String, Object>());
                Countly.sharedInstance().events().recordEvent("new_child_send_link", 1);

                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Base.pinCode is appended without URL encoding. If it is null, the link ends in
                // "null".
                final String connectUrl = "https://connect-link.example/connect?pin=" + Base.pinCode;
                // String.valueOf reduces the spannable to its plain characters, so only the
                // formatted share_link_text content, not its font styling, goes into the shared
                // message.
                final String messageText = String.valueOf(FontUtils.createFontSpannableFromSequence(context, getString(R.string.share_link_text, connectUrl)));
                final String sharingTitle = String.valueOf(FontUtils.createFontSpannableFromSequence(context, getString(R.string.fk_app_name)));
                intent.putExtra(Intent.EXTRA_SUBJECT, sharingTitle);
                intent.putExtra(Intent.EXTRA_TEXT, messageText);

                context = activityContext;
                // createChooser shows the app picker on every share instead of using a remembered
                // default app. Its title comes from share_via.
                startActivity(Intent.createChooser(intent, String.valueOf(FontUtils.createFontSpannableFromSequence(context, getString(R.string.share_via)))));
            }
        });
    }
}
