package co.dorririx.parent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.AnalyticsFlags;
import app.core.common.AppConstants;
import app.core.common.AppHelper;
import app.core.common.VerifyHelper;
import app.core.common.prefs.FlagKey;
import app.core.common.prefs.PrefKey;
import app.core.common.ui.SpanUtils;
import app.core.common.ui.ViewAnimations;
import app.core.common.util.CommonUtils;
import app.core.parent.ConfigResponseHandler;
import app.core.parent.support.Logger;
import app.core.parent.support.ui.BaseActivity;

import co.dorririx.parent.background.RefreshService;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.PolicyActivity;

import com.appsflyer.AppsFlyerLib;

import lib.build.tools.outline.OutlineSupport;

import java.util.HashMap;
import java.util.Locale;

import ly.count.android.sdk.Countly;

public class StartActivity extends BaseActivity {

    public static final int ZERO = 0;
    public Button loginButton;
    public Button signupButton;
    public Activity activity;
    public TextView welcomeText;

    /**
     * A null result (for example, returning without a result intent) does nothing. The request
     * codes are not checked; the extras decide which document was accepted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // Policy is checked before terms. Each acceptance is stored and then routeNext runs again,
        // which opens the next document still missing or moves on.
        if (data.getBooleanExtra("policy", false)) {
            // Countly: event for the accepted policy
            AppHelper.putPref(StartActivity.this, PrefKey.POLICY_FK_2020_10, "true");
            HashMap<String, Object> map = OutlineSupport.mapOf("PRIVACY_POLICY_2020_10", "data");
            Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_START.name(), map, 1);
            routeNext();
        } else if (data.getBooleanExtra("terms", false)) {
            // Countly: event for the accepted terms
            AppHelper.putPref(StartActivity.this, PrefKey.TERMS_OF_USE_FK_2020_10, "true");
            HashMap<String, Object> map = OutlineSupport.mapOf("TERMS_OF_USE_2020_10", "data");
            Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_START.name(), map, 1);
            routeNext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        activity = this;

        // change language
        String currentLang = AppHelper.getPref(this, PrefKey.LANG);
        if (currentLang != null) {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The locale is set both through setLocale and the locale field. Layout direction then
            // follows it, so right-to-left languages flip the layout.
            configuration.setLocale(new Locale(currentLang));
            configuration.locale = new Locale(currentLang);
            configuration.setLayoutDirection(configuration.locale);
            resources.updateConfiguration(configuration, displayMetrics);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }

        ImageView logoImageView = findViewById(R.id.imageLogo);
        try {
            Drawable logo;
            // This switches on the enum ordinal, so reordering or inserting AppType constants
            // changes which logo each app type gets.
            switch (AnalyticsFlags.appType.ordinal()) {
                case 2:
                    logo = getDrawable(R.drawable.ic_logo);
                    break;
                case 3:
                    logo = getDrawable(R.drawable.ic_aiyala);
                    break;
                case 4:
                    logo = getDrawable(R.drawable.logo_surance);
                    break;
                default:
                    logo = getDrawable(R.drawable.ic_family_keeper_logo);
                    break;
            }
            logoImageView.setImageDrawable(logo);
        } catch (Exception exception) {
            logoImageView.setImageDrawable(activity.getDrawable(R.drawable.ic_family_keeper_logo));
            Logger.logException("err: 56461", exception);
        }

        TextView appNameText = findViewById(R.id.textView);
        String montserratAlternatesMedium = "MontserratAlternates-Medium.otf";
        appNameText.setTypeface(SpanUtils.typeface(activity, montserratAlternatesMedium));
        TextView keeperText = findViewById(R.id.textView1);
        keeperText.setTypeface(Base.mediumTypeface);

        welcomeText = findViewById(R.id.textWelcome);
        welcomeText.setTypeface(Base.boldTypeface);

        signupButton = findViewById(R.id.btnRegister);
        signupButton.setTypeface(Base.boldTypeface);
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each analytics sink is gated by its own flag. OutlineSupport.recordEvent is
                // always called.
                if (AnalyticsFlags.useEventLogger()) {
                    Base.eventLogger.logEvent("signup_start");
                }
                if (AnalyticsFlags.useAnalytics()) {
                    OutlineSupport.logEvent(Base.analytics, "signup_start");
                }
                if (AnalyticsFlags.useAppsFlyer()) {
                    AppsFlyerLib.getInstance().logEvent(activity, "signup_start", new HashMap<>());
                }
                OutlineSupport.recordEvent("signup_start", 1);
                startActivity(new Intent(activity, SignupActivity.class));
            }
        });

        loginButton = findViewById(R.id.btnLogin);
        loginButton.setTypeface(Base.boldTypeface);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsFlags.useEventLogger()) {
                    Base.eventLogger.logEvent("login_start");
                }
                if (AnalyticsFlags.useAnalytics()) {
                    OutlineSupport.logEvent(Base.analytics, "login_start");
                }
                if (AnalyticsFlags.useAppsFlyer()) {
                    AppsFlyerLib.getInstance().logEvent(activity, "login_start", new HashMap<>());
                }
                OutlineSupport.recordEvent("login_start", 1);
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });

        // Get configuration from server
        Base.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String configUrl = AppConstants.configUrl;
                Base.apiClient.get(configUrl, new ConfigResponseHandler(StartActivity.this));
            }
        }, 11);

        // Route to the next screen after a short delay
        Base.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                routeNext();
            }
        }, 777);
    }

    /**
     * This routes the user once the device passes VerifyHelper.check. If the check fails, it
     * returns and the screen stays as is. With a stored id and phone, it goes to login or main.
     * Otherwise it reveals the first-run buttons.
     */
    public final void routeNext() {
        // Device must be trusted before routing
        boolean trust = VerifyHelper.check(this, VerifyHelper.VerifyType.RUN, true);
        if (!trust) {
            return;
        }

        String id = AppHelper.getPref(this, PrefKey.pID);
        String phone = AppHelper.getPref(this, PrefKey.PHONE);

        Intent intent;
        if (id != null && phone != null) {

            // Policy & Terms at Activation
            if (AnalyticsFlags.appType.equals(AnalyticsFlags.AppType.FAMILY_KEEPER)) {
                if (AppHelper.getPref(this, PrefKey.POLICY_FK_2020_10) == null) {
                    intent = new Intent(StartActivity.this, PolicyActivity.class);
                    startActivityForResult(intent, 18);
                    return;
                } else if (AppHelper.getPref(this, PrefKey.TERMS_OF_USE_FK_2020_10) == null) {
                    intent = new Intent(StartActivity.this, PolicyActivity.class);
                    intent.putExtra("terms", "55");
                    startActivityForResult(intent, 17);
                    return;
                }
            }

            // Without REMEMBER_ME the user must log in again. Only the main screen starts
            // RefreshService.
            if (!AppHelper.getFlag(this, FlagKey.REMEMBER_ME)) {
                // Go to Login Activity
                startActivity(new Intent(StartActivity.this, LoginActivity.class));
            } else {
                // Go to Main Activity
                startActivity(new Intent(StartActivity.this, MainActivity.class));

                CommonUtils.startBackgroundService(this, RefreshService.class);
            }

            // Finishing here means Back from the next screen does not return to this one.
            this.finish();
        } else {
            // First registration: show welcomeText, signupButton and loginButton
            welcomeText.setVisibility(View.VISIBLE);
            signupButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);

            ViewAnimations.animateIn(activity, welcomeText);
            ViewAnimations.animateIn(activity, signupButton);
            ViewAnimations.animateIn(activity, loginButton);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public enum Destination {
        GO,
        LOGIN,
        SIGNUP
    }
}
