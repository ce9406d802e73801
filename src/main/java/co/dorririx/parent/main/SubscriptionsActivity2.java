/*
 * Builds a subscription offer screen. onCreate inflates the layout and gives each text view a
 * shared typeface from Base. It fills the plan labels from string resources looked up by name,
 * sends an "offer_plan" event to each enabled analytics service and to Countly, initializes
 * Base.sessionTracker if needed, and attaches the default plan listeners from the shared listener
 * package. If the launching intent carries a hierarchical URI whose "get" query parameter equals
 * "25", setupPromoPlans then relabels the plans and replaces all six click handlers with ones that
 * buy the "_25" product ids. Purchase results come back through onActivityResult to the same
 * session tracker, and onStart/onStop bracket the Countly session.
 */
package co.dorririx.parent.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.appsflyer.AppsFlyerLib;

import app.netstate.NoNetworkActivity;

import common.shared.app.listeners.ActivateClickListener;
import common.shared.app.listeners.BannerClickListener;
import common.shared.app.listeners.MonthLayoutListener;
import common.shared.app.listeners.MonthlyButtonListener;
import common.shared.app.listeners.QuarterLayoutListener;
import common.shared.app.listeners.QuarterlyButtonListener;
import common.shared.app.listeners.YearLayoutListener;
import common.shared.app.listeners.YearlyButtonListener;
import app.logging.Logger2;
import common.shared.lib.AnalyticsFlags;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.ui.Animations;
import app.ui.loading.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * Every view field is public and is assigned only in onCreate, so each is null until onCreate
 * runs. Each shared listener is built with this activity as its argument.
 */
public class SubscriptionsActivity2 extends NoNetworkActivity {

  //class

  public Activity activity;

  /**
   * Loading dialog built once in onCreate by DialogUtils for this activity; no method in this
   * class shows or dismisses it.
   */
  public LoadingDialog billingHelper;

  //start of XML

  public ImageView bannerImage;

  /**
   * monthLabel, quarterLabel and yearLabel are the three views that setupPromoPlans relabels.
   * activateButton is a TextView styled as an underlined link, not a Button.
   */
  public TextView subtitle,
          blockTitle, calendarTitle, locationTitle, limitTitle,
          couponTitle, headerText, subheaderText,
          benefit1, benefit2, benefit3, benefit4, benefit5, benefit6, benefit7,
          activateButton, monthLabel, quarterLabel, yearLabel;

  /**
   * Coupon entry field; this class only gives it a typeface and never reads its text.
   */
  public EditText couponInput;

  /**
   * Plan buttons; each gets a listener in onCreate that setupPromoPlans may replace.
   */
  public Button monthlyButton, quarterlyButton, yearlyButton;

  /**
   * Whole plan rows, clickable like the buttons. Their promo handlers skip the click animation
   * that the button handlers play.
   */
  public LinearLayout monthLayout,quarterLayout,yearLayout;

  //end of XML

  public static final int defaultCode = 0;

  /**
   * Steps run top to bottom on one thread: the views are found and styled, analytics are sent, the
   * tracker is initialized, the default listeners are attached, and only then is the deep link
   * checked.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before any findViewById call; without an inflated layout every lookup below would
    // return null and the first setTypeface would throw.
    setContentView(R.layout.activity_subscriptions2);

    activity = this;

    billingHelper = DialogUtils.createLoadingDialog(this);

    bannerImage = (ImageView) findViewById(R.id.imageBanner);
    bannerImage.setOnClickListener(new BannerClickListener(this));

    subtitle = (TextView) findViewById(R.id.sub2_title);
    subtitle.setTypeface(Base.mediumTypeface);

    calendarTitle = (TextView) findViewById(R.id.titleCalender);
    calendarTitle.setTypeface(Base.boldTypeface);

    blockTitle = (TextView) findViewById(R.id.titleBlock);
    blockTitle.setTypeface(Base.boldTypeface);
    // API 24 added the overload that takes flags. Flag 0 is FROM_HTML_MODE_LEGACY, which matches
    // the older one-argument form, so both branches render the markup in the string resource the
    // same way.
    if (Build.VERSION.SDK_INT >= 24) {
      blockTitle.setText(Html.fromHtml(getString(R.string.sub2_title_block), 0));
    } else {
      blockTitle.setText(Html.fromHtml(getString(R.string.sub2_title_block)));
    }

    locationTitle = (TextView) findViewById(R.id.titleLocation);
    locationTitle.setTypeface(Base.boldTypeface);
    if (Build.VERSION.SDK_INT >= 24) {
      locationTitle.setText(Html.fromHtml(getString(R.string.sub2_title_location), 0));
    } else {
      locationTitle.setText(Html.fromHtml(getString(R.string.sub2_title_location)));
    }

    limitTitle = (TextView) findViewById(R.id.titleLimit);
    limitTitle.setTypeface(Base.boldTypeface);
    if (Build.VERSION.SDK_INT >= 24) {
      limitTitle.setText(Html.fromHtml(getString(R.string.sub2_title_limit), 0));
    } else {
      limitTitle.setText(Html.fromHtml(getString(R.string.sub2_title_limit)));
    }

    couponTitle = (TextView) findViewById(R.id.textCouponTitle);
    couponTitle.setTypeface(Base.boldTypeface);

    couponInput = (EditText) findViewById(R.id.textCoupon);
    couponInput.setTypeface(Base.regularTypeface);

    headerText = (TextView) findViewById(R.id.text1);
    headerText.setTypeface(Base.boldTypeface);

    subheaderText = (TextView) findViewById(R.id.text2);
    subheaderText.setTypeface(Base.regularTypeface);

    benefit1 = (TextView) findViewById(R.id.stam1);
    benefit1.setTypeface(Base.regularTypeface);
    monthLabel = (TextView) findViewById(R.id.stam11);
    monthLabel.setTypeface(Base.mediumTypeface);

    benefit2 = (TextView) findViewById(R.id.stam2);
    benefit2.setTypeface(Base.regularTypeface);
    quarterLabel = (TextView) findViewById(R.id.stam22);
    quarterLabel.setTypeface(Base.mediumTypeface);

    benefit3 = (TextView) findViewById(R.id.stam222);
    benefit3.setTypeface(Base.regularTypeface);
    benefit4 = (TextView) findViewById(R.id.stam2222);
    benefit4.setTypeface(Base.boldTypeface);

    benefit5 = (TextView) findViewById(R.id.stam3);
    benefit5.setTypeface(Base.regularTypeface);
    yearLabel = (TextView) findViewById(R.id.stam33);
    yearLabel.setTypeface(Base.mediumTypeface);

    benefit6 = (TextView) findViewById(R.id.stam333);
    benefit6.setTypeface(Base.regularTypeface);
    benefit7 = (TextView) findViewById(R.id.stam3333);
    benefit7.setTypeface(Base.boldTypeface);

    activateButton = (TextView) findViewById(R.id.btnActive);
    activateButton.setTypeface(Base.boldTypeface);
    // Adds the underline bit with OR so that flags already set on the paint, such as
    // anti-aliasing, are kept; assigning the flag on its own would clear them.
    activateButton.setPaintFlags(activateButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    activateButton.setOnClickListener(new ActivateClickListener(this));

    monthlyButton = (Button) findViewById(R.id.btnGoMonthly);
    monthlyButton.setTypeface(Base.mediumTypeface);

    quarterlyButton = (Button) findViewById(R.id.btnGoQuarterly);
    quarterlyButton.setTypeface(Base.mediumTypeface);

    yearlyButton = (Button) findViewById(R.id.btnGoYearly);
    yearlyButton.setTypeface(Base.mediumTypeface);

    monthLayout = (LinearLayout) findViewById(R.id.layoutMonth);
    quarterLayout = (LinearLayout) findViewById(R.id.layoutQuartery);
    yearLayout = (LinearLayout) findViewById(R.id.layoutYear);

    //localization
    yearLabel.setText(getString(getResources().getIdentifier("sub_year", "string", this.getPackageName())));
    // getIdentifier resolves the resource name at runtime and returns 0 when no string of that
    // name exists. getString(0) then throws Resources.NotFoundException, which would abort
    // onCreate, so sub_year, sub_quarter and sub_month must exist in this package's resources.
    quarterLabel.setText(getString(getResources().getIdentifier("sub_quarter", "string", this.getPackageName())));
    monthLabel.setText(getString(getResources().getIdentifier("sub_month", "string", this.getPackageName())));

    //analytics
    Activity currentActivity = activity;

    // The same event name goes to every service whose flag is on. Countly records it with count 1
    // whatever the flags say.
    if (AnalyticsFlags.isFacebookEnabled()) {
      Base.fbLogger.logEvent("offer_plan");
    }
    if (AnalyticsFlags.isFirebaseEnabled()) {
      Base.firebaseAnalytics.logEvent("offer_plan", null);
    }
    if (AnalyticsFlags.isAppsFlyerEnabled()) {
      Map<String, Object> eventValue = new HashMap<String, Object>();
      // AppsFlyer receives an empty value map because no plan has been chosen yet at this point.
      AppsFlyerLib.getInstance().logEvent(currentActivity, "offer_plan", eventValue);
    }
    Countly.sharedInstance().events().recordEvent("offer_plan", 1);

    // Any exception from the billing check or setup is reported, and the screen still finishes
    // building. The promo purchase handlers test Base.sessionTracker for null again before use.
    try {
      // Initialization runs only when the tracker reports it has not been done, so a second
      // onCreate reuses the existing setup instead of repeating it.
      if (!Base.sessionTracker.isInitialized()) {
        Base.sessionTracker.initialize();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger2.error("err: 2964433", e);
    }

    // Each default handler receives this activity. They must be attached before the deep-link
    // check below, because setupPromoPlans overwrites them with setOnClickListener; attaching them
    // afterwards would silently undo the promo.
    monthlyButton.setOnClickListener(new MonthlyButtonListener(this));
    monthLayout.setOnClickListener(new MonthLayoutListener(this));

    quarterlyButton.setOnClickListener(new QuarterlyButtonListener(this));
    quarterLayout.setOnClickListener(new QuarterLayoutListener(this));

    yearlyButton.setOnClickListener(new YearlyButtonListener(this));
    yearLayout.setOnClickListener(new YearLayoutListener(this));

    //LINK
    try {
      Intent intent = getIntent();
      Uri deepLink = intent.getData();
      // getQueryParameter throws UnsupportedOperationException on opaque URIs such as mailto:,
      // hence the isHierarchical guard. Example: a link ending in ?get=25 switches to the promo
      // plans, while get=50, an empty value or a missing parameter keeps the defaults. Any other
      // exception is caught and logged, and the default plans stay in place.
      if (deepLink != null && deepLink.isHierarchical()) {
        String promoPlans = deepLink.getQueryParameter("get");
        if (promoPlans != null && promoPlans.equals("25")) {
          setupPromoPlans();
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger2.error("err: 2161461", e);
    }

  }

  /**
   * Relabels the three plans with the month_25, quarter_25 and year_25 strings, which are resolved
   * by name like the defaults and must exist for the same reason. It then installs six handlers,
   * one per button and one per row, that start purchases of those product ids. It uses the view
   * fields, so it works only after onCreate has found them.
   */
  public final void setupPromoPlans() {

    //LOCALIZATION
    yearLabel.setText(getString(getResources().getIdentifier("year_25", "string", this.getPackageName())));
    quarterLabel.setText(getString(getResources().getIdentifier("quarter_25", "string", this.getPackageName())));
    monthLabel.setText(getString(getResources().getIdentifier("month_25", "string", this.getPackageName())));

    //ANIMATIONS
    Animations.playClick(this, yearLabel);
    Animations.playClick(this, quarterLabel);
    Animations.playClick(this, monthLabel);

    // Base.sessionTracker is read when the click happens, not when the handler is installed. If it
    // is null, only a snackbar with the error code appears, and no purchase or analytics event
    // follows. Otherwise the purchase starts first, then "pay_start" with the product id goes to
    // AppsFlyer, Firebase and Facebook according to their flags, and to Countly always.
    monthlyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Animations.playClick(activity, view);
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "month_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "month_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          // One Bundle serves both Firebase and Facebook, since both receive the same pay_start
          // key and product id.
          Bundle bb = new Bundle();
          bb.putString("pay_start", "month_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          // This add-to-cart event is logged without checking the Facebook flag, unlike the
          // pay_start log above. It tags the content with the plan name and id and sets the
          // currency code ILS.
          params.putString("fb_content", "SUB_MONTH_25");
          params.putString("fb_content_id", "month_25");
          params.putString("fb_content_type", "SUB_MONTH_25");
          params.putString("fb_currency", "ILS");
          // The price is passed as the event's numeric value: 15 here, 39 for the quarter handlers
          // and 146.25 for the year handlers, each in the currency set just above.
          double price = 15;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });
    // Same steps as the monthly button handler with the same product id, minus the click
    // animation, so a tap on the row and a tap on the button record identical events.
    monthLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "month_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "month_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          Bundle bb = new Bundle();
          bb.putString("pay_start", "month_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          params.putString("fb_content", "SUB_MONTH_25");
          params.putString("fb_content_id", "month_25");
          params.putString("fb_content_type", "SUB_MONTH_25");
          params.putString("fb_currency", "ILS");
          double price = 15;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });

    // Same flow as the month handlers, with product id quarter_25, content tag SUB_QUARTER_25 and
    // price 39.
    quarterlyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Animations.playClick(activity, view);
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "quarter_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "quarter_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          Bundle bb = new Bundle();
          bb.putString("pay_start", "quarter_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          params.putString("fb_content", "SUB_QUARTER_25");
          params.putString("fb_content_id", "quarter_25");
          params.putString("fb_content_type", "SUB_QUARTER_25");
          params.putString("fb_currency", "ILS");
          double price = 39;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });
    // Row version of the quarterly handler; it plays no animation and otherwise matches it step
    // for step.
    quarterLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "quarter_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "quarter_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          Bundle bb = new Bundle();
          bb.putString("pay_start", "quarter_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          params.putString("fb_content", "SUB_QUARTER_25");
          params.putString("fb_content_id", "quarter_25");
          params.putString("fb_content_type", "SUB_QUARTER_25");
          params.putString("fb_currency", "ILS");
          double price = 39;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });

    // Same flow again, with product id year_25, content tag SUB_YEAR_25 and price 146.25.
    yearlyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Animations.playClick(activity, view);
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "year_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "year_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          Bundle bb = new Bundle();
          bb.putString("pay_start", "year_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          params.putString("fb_content", "SUB_YEAR_25");
          params.putString("fb_content_id", "year_25");
          params.putString("fb_content_type", "SUB_YEAR_25");
          params.putString("fb_currency", "ILS");
          double price = 146.25;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });
    // Row version of the yearly handler, with the same product id and price and no animation.
    yearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Base.sessionTracker != null) {
          Base.sessionTracker.purchase(activity, "year_25");

          if (AnalyticsFlags.isAppsFlyerEnabled()) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("pay_start", "year_25");
            AppsFlyerLib.getInstance().logEvent(activity, "pay_start", eventValue);
          }
          Bundle bb = new Bundle();
          bb.putString("pay_start", "year_25");

          if (AnalyticsFlags.isFirebaseEnabled()) {
            Base.firebaseAnalytics.logEvent("pay_start", bb);
          }
          if (AnalyticsFlags.isFacebookEnabled()) {
            Base.fbLogger.logEvent("pay_start", bb);
          }
          Countly.sharedInstance().events().recordEvent("pay_start", 1);

          //FB
          Bundle params = new Bundle();
          params.putString("fb_content", "SUB_YEAR_25");
          params.putString("fb_content_id", "year_25");
          params.putString("fb_content_type", "SUB_YEAR_25");
          params.putString("fb_currency", "ILS");
          double price = 146.25;
          Base.fbLogger.logEvent("fb_mobile_add_to_cart", price, params);
        } else {
          AppUtils.showSnackbarWithHide(activity, "err: 33201");
        }
      }
    });
  }

  /**
   * The session tracker sees every activity result first. Only when handleActivityResult returns
   * false does the result reach the superclass, so a result the tracker consumes is not passed on.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Base.sessionTracker.handleActivityResult(requestCode, resultCode, data)) {
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The toolbar home/up arrow acts like the back button; any other menu item is left to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Countly's session starts after super.onStart here and ends in onStop before super.onStop, so
   * the session covers only the time this screen is visible.
   */
  @Override
  public void onStart() {
    super.onStart();

    Countly.sharedInstance().onStart(this);
  }

  @Override
  public void onStop() {
    Countly.sharedInstance().onStop();

    super.onStop();
  }
}
