package app.home;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.KidsListFragment;
import androidx.core.content.ContextCompat;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.handlers.ActionClickListener;
import app.helpers.TextFilter;
import app.ids.DrawableIds;
import app.ids.RemoteConfig;
import app.model.Child;
import app.device.DeviceStatus;
import app.ui.Animations;
import app.ui.FontUtils;
import app.ui3.WindowLaunchClickListener;

import co.dorririx.parent.panel.ListViewActivity;
import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.MyMapView;
import co.dorririx.utils.view.ViewApp;

import contacts.ContactLookup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment for the home panel of the current child: a map, the per-app tiles with badges, battery
 * and call state, and a premium overlay. The tiles and root view are static so the static methods
 * below can reach them without an instance. They always point at the views of the most recent
 * onCreateView and are null before the first one.
 */
@SuppressWarnings("deprecation")

public class HomeFragment extends Fragment {

    //common
    public static ViewApp imagesView, callsView, appsView, contactsView, purchasesView, smsView;
    ///social
    public static ViewApp instagramView, whatsappView, youtubeView, snapchatView, messengerView, viberView, okView, vkView;
    ///web
    public static ViewApp webView;

    /**
     * Keys of notifications already passed to notifyNewActivity, as "group,dataName". The list is
     * reset in onCreateView and created on demand if a notification arrives first.
     */
    public static ArrayList<String> shownNotificationKeys;

    public static View rootView;
    /**
     * Child shown by this panel, set at the start of onCreateView. The static methods dereference
     * it without a null check.
     */
    public static Child userState;

    /**
     * Cleared on each onCreateView so fillLastActivity fills the card once per created view.
     */
    public static boolean lastActivityShown;

    public double latitude = 0, longitude = 0;
    public MyMapView mapView;
    public GoogleMap googleMapWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: every permission, badge and flag read below comes from this object.
        userState = KidsListFragment.getCurrentChild();
        lastActivityShown = false;
        shownNotificationKeys = new ArrayList<>();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mapView = rootView.findViewById(R.id.mapView);
        // MapView needs the fragment lifecycle forwarded to it. onCreate receives the saved state
        // before the map is resumed, and the overrides below forward the rest.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            // Failure is only logged, and the view setup continues.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userState.location != null) {
            latitude = userState.location.latitude;
            longitude = userState.location.longitude;
            // A location of exactly (0, 0) counts as having no fix, so no map callback is
            // requested. One non-zero coordinate is enough; for example, (0, 12.5) still loads the
            // map.
            if (latitude != 0 || longitude != 0) mapView.getMapAsync(new MapReadyCallback2(this));
        }
        // A kidsVersion of 0 counts as unknown and never shows the warning. Otherwise the banner
        // appears when the version is below the remote minimum; for example, 40 against a minimum
        // of 42.
        if (userState.version != 0 && getActivity() != null && userState.version < RemoteConfig.getIntSetting(getActivity(), RemoteConfig.RemoteConfigKey.MIN_VERSION_KIDS)) {
            ((RelativeLayout) rootView.findViewById(R.id.layoutVersion)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.textVersion)).setTypeface(Base.boldTypeface);
        }
        ((TextView) rootView.findViewById(R.id.textView4)).setTypeface(Base.boldTypeface);
        TextView textLocation = rootView.findViewById(R.id.textLocation);
        textLocation.setTypeface(Base.regularTypeface);
        TextView textLocationHistory = rootView.findViewById(R.id.textLocationHistory);
        textLocationHistory.setTypeface(Base.boldTypeface);
        FontUtils.setUnderline(textLocationHistory);
        textLocationHistory.setOnClickListener(new MapClickListener(this, textLocationHistory));
        if (userState.location != null) {
            textLocation.setText(ContactLookup.lookupName(getActivity(), KidsListFragment.pendingChildId, userState.location.address));
        }

        ((TextView) rootView.findViewById(R.id.textView1)).setTypeface(Base.mediumTypeface);
        ((TextView) rootView.findViewById(R.id.textView2)).setTypeface(Base.boldTypeface);
        ((TextView) rootView.findViewById(R.id.textView3)).setTypeface(Base.boldTypeface);

        instagramView = rootView.findViewById(R.id.viewInstagram);
        instagramView.setIcon(R.drawable.instagram);
        // Only a socialPermission of exactly 1 marks the tile active; 0 or any other value leaves
        // it inactive.
        instagramView.setActive(userState.socialPermission == 1);
        // Unrestricted tiles get a click action and a long-press listener. Restricted tiles get a
        // tinted icon and a plain click listener instead.
        if (!userState.restricted) {
            instagramView.setClickAction(TabsActivity.class, "Instagram", true);
            instagramView.setOnLongClickListener(new FragmentLongClickListener2(this));
        } else {
            instagramView.tintIcon();
            instagramView.setOnClickListener(new FragmentClickListener(this));
        }

        whatsappView = rootView.findViewById(R.id.viewWhatsapp);
        whatsappView.setIcon(R.drawable.whatsapp);
        whatsappView.setActive(userState.socialPermission == 1);
        if (!userState.restricted) {
            whatsappView.setClickAction(ListViewActivity.class, "WhatsApp", false);
            whatsappView.setOnLongClickListener(new HideDialogListener(this));
        } else {
            whatsappView.tintIcon();
            whatsappView.setOnClickListener(new FragmentClickListener(this));
        }

        youtubeView = rootView.findViewById(R.id.viewYoutube);
        youtubeView.setIcon(R.drawable.youtube);
        if (!userState.restricted) {
            youtubeView.setOnLongClickListener(new YoutubeLongClickListener(this));
            int permission = userState.webPermission;
            Child.BadgeCounts badgeCounts = userState.badges;
            // With webPermission 0 and no YouTube items, the tile shows a spinning "?" badge and
            // the click goes to WindowLaunchClickListener instead of the list. A non-zero count
            // skips this prompt even when permission is 0.
            if (permission == 0 && badgeCounts.youtube == 0) {
                youtubeView.badge.setText("?");
                youtubeView.badge.setVisibility(View.VISIBLE);
                youtubeView.badge.setBackgroundResource(DrawableIds.badge_warning);
                Animations.startSpinAnimation(youtubeView.badge, 0, 360);
                youtubeView.root.setOnClickListener(new WindowLaunchClickListener(youtubeView, userState.id));
            } else {
                youtubeView.setBadge(badgeCounts.youtube);
                youtubeView.setClickAction(ListViewActivity.class, "Youtube", true);
            }
        } else {
            youtubeView.tintIcon();
            youtubeView.setOnClickListener(new FragmentClickListener(this));
        }

        messengerView = rootView.findViewById(R.id.viewMessenger);
        messengerView.setIcon(R.drawable.messenger);
        messengerView.setActive(userState.socialPermission == 1);
        if (!userState.restricted) {
            messengerView.setClickAction(ListViewActivity.class, "Messenger", false);
            messengerView.setOnLongClickListener(new MessengerLongClickListener(this));
        } else {
            messengerView.tintIcon();
            messengerView.setOnClickListener(new FragmentClickListener(this));
        }

        snapchatView = rootView.findViewById(R.id.viewSnapchat);
        snapchatView.setIcon(R.drawable.snapchat);
        snapchatView.setActive(userState.socialPermission == 1);
        if (!userState.restricted) {
            snapchatView.setClickAction(ListViewActivity.class, "Snapchat", false);
            snapchatView.setOnLongClickListener(new SnapchatLongClickListener(this));
        } else {
            snapchatView.tintIcon();
            snapchatView.setOnClickListener(new FragmentClickListener(this));
        }

        viberView = rootView.findViewById(R.id.viewViber);
        viberView.setIcon(R.drawable.viber);
        viberView.setActive(userState.socialPermission == 1);
        if (!userState.restricted) {
            viberView.setClickAction(ListViewActivity.class, "Viber", false);
            viberView.setOnLongClickListener(new FragmentLongClickListener(this));
        } else {
            viberView.tintIcon();
            viberView.setOnClickListener(new FragmentClickListener(this));
        }

        LinearLayout layoutOk = rootView.findViewById(R.id.layoutViewOk);
        LinearLayout layoutVk = rootView.findViewById(R.id.layoutViewVk);
        LinearLayout layoutOkVk = rootView.findViewById(R.id.layoutViewOkVk);
        // The WeChat flag only decides whether the shared container is shown; no WeChat tile is
        // bound.
        boolean hasWeChat = ProfileStore.getCacheFlag(getActivity(), KidsListFragment.pendingChildId, "WeChat");
        boolean hasOk = ProfileStore.getCacheFlag(getActivity(), KidsListFragment.pendingChildId, "Odnoklassniki");
        // okView and vkView are bound only when their cache flag is set, so otherwise they keep
        // whatever they held before.
        if (hasOk) {
            layoutOk.setVisibility(View.VISIBLE);
            okView = rootView.findViewById(R.id.viewOk);
            okView.setIcon(R.drawable.odnoklassniki);
            okView.setClickAction(TabsActivity.class, "Odnoklassniki", true);
            okView.setOnLongClickListener(new PanelLongClickListener(this));
        }
        boolean hasVk = ProfileStore.getCacheFlag(getActivity(), KidsListFragment.pendingChildId, "VKontakte");
        if (hasVk) {
            layoutVk.setVisibility(View.VISIBLE);
            vkView = rootView.findViewById(R.id.viewVk);
            vkView.setIcon(R.drawable.vk);
            vkView.setClickAction(TabsActivity.class, "VKontakte", true);
            vkView.setOnLongClickListener(new ShareLongClickListener(this));
        }
        // The container is shown and faded in when any one of the three flags is set.
        if (hasVk || hasOk || hasWeChat) {
            layoutOkVk.setVisibility(View.VISIBLE);
            Animations.fadeIn(getActivity(), layoutOkVk);
        }

        webView = rootView.findViewById(R.id.viewWeb);
        webView.setTitle(getString(R.string.panel_histories));
        webView.setIcon(R.drawable.web_icon);
        webView.setActive(userState.socialPermission == 1);
        if (!userState.restricted) {
            webView.setClickAction(ListViewActivity.class, "Internet History", true);
            webView.setOnLongClickListener(new ManagerLongClickListener(this));
        } else {
            webView.tintIcon();
            webView.setOnClickListener(new ManagerClickListener(this));
        }

        purchasesView = rootView.findViewById(R.id.viewPurchases);
        purchasesView.setTitle(getString(R.string.panel_paids));
        purchasesView.setIcon(R.drawable.cart);

        if (!userState.restricted) {
            purchasesView.setOnLongClickListener(new SocialLongClickListener(this));
            int permission = userState.webPermission;
            Child.BadgeCounts badgeCounts = userState.badges;
            // Same "?" prompt rule as the YouTube tile, based on the purchases count.
            if (permission == 0 && badgeCounts.purchases == 0) {
                purchasesView.badge.setText("?");
                purchasesView.badge.setVisibility(View.VISIBLE);
                purchasesView.badge.setBackgroundResource(DrawableIds.badge_warning);
                Animations.startSpinAnimation(purchasesView.badge, 0, 360);
                purchasesView.root.setOnClickListener(new WindowLaunchClickListener(purchasesView, userState.id));
            } else {
                purchasesView.setBadge(badgeCounts.purchases);
                purchasesView.setClickAction(ListViewActivity.class, "Purshaces", true);
            }
        } else {
            purchasesView.tintIcon();
            purchasesView.setOnClickListener(new GamesClickListener(this));
        }

        appsView = rootView.findViewById(R.id.viewApps);
        appsView.setTitle(getString(R.string.panel_apps));
        appsView.setIcon(R.drawable.app_store);
        if (!userState.restricted) {
            appsView.setClickAction(ListViewActivity.class, "Apps", true);
            appsView.setOnLongClickListener(new GamesLongClickListener(this));
        } else {
            appsView.tintIcon();
            appsView.setOnClickListener(new LocationsClickListener(this));
        }

        // This tile has no restricted branch, so its click action and long press are always bound.
        // The contacts tile below works the same way.
        imagesView = rootView.findViewById(R.id.viewImages);
        imagesView.setTitle(getString(R.string.panel_images));
        imagesView.setIcon(R.drawable.images);
        imagesView.setClickAction(ListViewActivity.class, "Images", true);
        imagesView.setOnLongClickListener(new ClearTableLongClickListener(this));

        callsView = rootView.findViewById(R.id.viewCalls);
        callsView.setIcon(R.drawable.calls);
        callsView.setActive(userState.callsPermission == 1);
        if (!userState.restricted) {
            callsView.setClickAction(ListViewActivity.class, "Calls", true);
            callsView.setOnLongClickListener(new CopyLongClickListener(this));
        } else {
            callsView.tintIcon();
            callsView.setOnClickListener(new FragmentClickListener(this));
        }

        smsView = rootView.findViewById(R.id.viewSms);
        smsView.setIcon(R.drawable.messages);
        if (!userState.restricted) {
            smsView.setClickAction(ListViewActivity.class, "Messages", true);
            smsView.setOnLongClickListener(new DeleteLongClickListener(this));
        } else {
            smsView.tintIcon();
            smsView.setOnClickListener(new FragmentClickListener(this));
        }

        contactsView = rootView.findViewById(R.id.viewContacts);
        contactsView.setIcon(R.drawable.contacts);
        contactsView.setActive(userState.contactsPermission == 1);
        contactsView.setClickAction(ListViewActivity.class, "Contacts", true);
        contactsView.setOnLongClickListener(new ExportLongClickListener(this));

        // Runs after every tile is bound so the new views receive the current counts.
        updateBadges();

        // The battery block is skipped when no battery data exists or the fragment is detached.
        if (userState.battery != null && getActivity() != null) {
            TextView textBattery = rootView.findViewById(R.id.textBatteryLevel);
            ImageView imageBattery = rootView.findViewById(R.id.imageBattery);
            TextView textBatteryStatus = rootView.findViewById(R.id.textBatteryStatus);
            textBattery.setTypeface(Base.boldTypeface);
            textBatteryStatus.setTypeface(Base.regularTypeface);
            // A level of exactly 100 takes priority, so it reads as full even when the status is
            // SHUTDOWN.
            if (userState.battery.level == 100) {
                // Locale.ENGLISH keeps ASCII digits whatever the device locale is; for example,
                // 100 prints as "100%".
                textBattery.setText(String.format(Locale.ENGLISH, "%d%%", userState.battery.level));
                textBattery.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                textBatteryStatus.setText(getString(R.string.battery_charge_full));
                textBatteryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
                imageBattery.setBackgroundResource(R.drawable.full_battery);
            } else {
                // Levels of 1 or below, or a SHUTDOWN status, show "0%" as off; a level of 1
                // therefore reads as 0%. status is read only when the level is above 1 and must
                // then be non-null.
                if (userState.battery.level <= 1 || userState.deviceStatus.equals(DeviceStatus.SHUTDOWN)) {
                    textBattery.setText("0%");
                    textBattery.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                    textBatteryStatus.setText(getString(R.string.battery_charge_off));
                    textBatteryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                    imageBattery.setBackgroundResource(R.drawable.low_battery);
                } else {
                    // Below 20 is low and shown in pink; for example, 19 shows "19%" as low, while
                    // 20 shows as ok in blue.
                    if (userState.battery.level < 20) {
                        textBattery.setText(String.format(Locale.ENGLISH, "%d%%", userState.battery.level));
                        textBattery.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                        textBatteryStatus.setText(getString(R.string.battery_charge_low));
                        textBatteryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.pink));
                        imageBattery.setBackgroundResource(R.drawable.low_battery);
                    } else {
                        textBattery.setText(String.format(Locale.ENGLISH, "%d%%", userState.battery.level));
                        textBattery.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                        textBatteryStatus.setText(getString(R.string.battery_charge_ok));
                        textBatteryStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
                        imageBattery.setBackgroundResource(R.drawable.full_battery);
                    }
                }
            }
        }

        // call.number must be non-null here, and call.name must be non-null whenever the number is
        // not "2".
        if (userState.call != null && getActivity() != null && userState.call.active) {
            ((RelativeLayout) rootView.findViewById(R.id.layoutOnCall)).setVisibility(View.VISIBLE);
            TextView textOnCall = rootView.findViewById(R.id.textOnCall);
            textOnCall.setTypeface(Base.mediumTypeface);
            textOnCall.setSelected(true);
            String name = userState.call.number;
            // A number equal to "2" is replaced by the private-number string. Otherwise a
            // non-empty contact name replaces the number.
            if (name.equals("2")) {
                name = getString(R.string.private_number);
            } else {
                if (!userState.call.contactName.isEmpty()) name = userState.call.contactName;
            }
            // API 24 and up use a different call; older versions use the deprecated Html.fromHtml,
            // which the class-level suppression covers.
            if (Build.VERSION.SDK_INT >= 24) {
                textOnCall.setText(android.text.Html.fromHtml(getString(R.string.calling, name), android.text.Html.FROM_HTML_MODE_LEGACY));
            } else {
                textOnCall.setText(Html.fromHtml(getString(R.string.calling, name)));
            }
        }

        // When this check returns false, the premium overlay and lock are shown over the panel.
        if (!app.billing.Premium.isPremium(requireContext())) {
            View premiumOverlay = rootView.findViewById(R.id.premium_overlay);
            ImageView lockImage = rootView.findViewById(R.id.lock_image);
            Button buttonGo = rootView.findViewById(R.id.buttonGo);
            premiumOverlay.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.VISIBLE);
            buttonGo.setOnClickListener(new ActionClickListener(4, this));
            TextView premiumDialogTextView = rootView.findViewById(R.id.premium_dialog_message);
            String text = getString(R.string.unlock_premium_features);
            String trialDaysText = getString(R.string.unlock_premium_features_trial);
            // The single space keeps the two strings apart in the message.
            String fullText = text + " " + trialDaysText;
            SpannableString spannableString = new SpannableString(fullText);
            // Only the trial part, plus the separating space, is colored. For example, a 20-char
            // text and a 10-char trial text give 31 chars, and the span covers 20 to 31.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue)), text.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            premiumDialogTextView.setText(spannableString);
        }



        return rootView;
    }

    /**
     * This and the next three overrides forward lifecycle events to the map. The null check covers
     * calls that arrive before onCreateView has assigned mapView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Records the notification key, then shows an alert badge on the matching tile. The badge
     * shows only when that group's badge count is above zero and newTime is strictly later than
     * the stored last update. Equal times count as already seen, and an unknown group does
     * nothing.
     */
    public static void notifyNewActivity(FragmentActivity context, String group, String newTime, String dataName) {
        if (shownNotificationKeys == null) shownNotificationKeys = new ArrayList<>();
        // The key is recorded before any early return, so it is kept even when no badge is shown.
        // Keys have the form group + "," + dataName, and a null dataName records nothing.
        if (dataName != null) shownNotificationKeys.add(group + "," + dataName);
        ViewApp view;

        switch (group) {
            case "Odnoklassniki":
                if (userState.badges.okLog <= 0 && userState.badges.okMessages <= 0) {
                    return;
                } else {
                    // For groups with two categories the alert fires when newTime is later than
                    // either stored time, because both comparisons must hold to return.
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.OK_LOG, KidsListFragment.pendingChildId))
                            && AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.OK_LOG, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = okView;
                    }
                    break;
                }
            case "VKontakte":
                if (userState.badges.vkLog <= 0 && userState.badges.vkMessages <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.VK_LOG, KidsListFragment.pendingChildId))
                            && AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.VK_MESSAGES, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = vkView;
                    }
                    break;
                }
            case "Instagram":
                if (userState.badges.instagram <= 0 && userState.badges.instagramLog <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.INSTAGRAM, KidsListFragment.pendingChildId))
                            && AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.INSTAGRAM_LOG, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = instagramView;
                    }
                    break;
                }
            case "Images":
                if (userState.badges.images <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.IMAGES, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = imagesView;
                    }
                    break;
                }
            case "Messages":
                if (userState.badges.messages <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.MESSAGES, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = smsView;
                    }
                    break;
                }
            case "WhatsApp":
                if (userState.badges.whatsapp <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.WHATSAPP, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = whatsappView;
                    }
                    break;
                }
            case "Messenger":
                if (userState.badges.messenger <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.MESSENGER, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = messengerView;
                    }
                    break;
                }
            case "Youtube":
                if (userState.badges.youtube <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.YOUTUBE, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = youtubeView;
                    }
                    break;
                }
            case "Snapchat":
                if (userState.badges.snapchat <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.SNAPCHAT, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = snapchatView;
                    }
                    break;
                }
            case "Viber":
                if (userState.badges.viber <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.VIBER, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = viberView;
                    }
                    break;
                }
            case "Internet History":
                if (userState.badges.histories <= 0) {
                    return;
                } else {
                    if (AppUtils.parseDateToMillis(newTime) <= AppUtils.parseDateToMillis(ProfileStore.getLastUpdate(context, ProfileStore.AppCategory.HISTORIES, KidsListFragment.pendingChildId))) {
                        return;
                    } else {
                        view = webView;
                    }
                    break;
                }
            default:
                return;
        }
        // Only reached through a case's break, so view is always assigned here.
        view.showAlertBadge();
    }

    /**
     * Pushes the current counts from userState into every tile that has been bound. The null
     * checks allow calls before onCreateView or when the optional tiles were never bound, but
     * userState itself must already be set. The Instagram, OK and VK tiles show the sum of two
     * counters; for example, 3 messages and 2 log entries show 5.
     */
    public static void updateBadges() {
        if (instagramView != null)
            instagramView.setBadge(userState.badges.instagramLog + userState.badges.instagram);
        if (whatsappView != null)
            whatsappView.setBadge(userState.badges.whatsapp);
        if (messengerView != null)
            messengerView.setBadge(userState.badges.messenger);
        if (snapchatView != null)
            snapchatView.setBadge(userState.badges.snapchat);
        if (viberView != null)
            viberView.setBadge(userState.badges.viber);
        if (okView != null)
            okView.setBadge(userState.badges.okMessages + userState.badges.okLog);
        if (vkView != null)
            vkView.setBadge(userState.badges.vkMessages + userState.badges.vkLog);
        if (smsView != null)
            smsView.setBadge(userState.badges.messages);
        if (youtubeView != null)
            youtubeView.setBadge(userState.badges.youtube);
        if (imagesView != null)
            imagesView.setBadge(userState.badges.images);
        if (webView != null)
            webView.setBadge(userState.badges.histories);
        if (callsView != null)
            callsView.setBadge(userState.badges.calls);
        if (appsView != null)
            appsView.setBadge(userState.badges.apps);
        if (contactsView != null)
            contactsView.setBadge(userState.badges.contacts);
        if (purchasesView != null)
            purchasesView.setBadge(userState.badges.purchases);
    }

    /**
     * Copies one activity row into the home "last activity" card, at most once per created view.
     * The given layout must contain the same child ids (textTitle, textTime, textSubTitle, textGO,
     * layoutBg, layoutContent, imageView).
     */
    public static void fillLastActivity(Activity context, LinearLayout layout) {
        View layoutLastActivity = rootView.findViewById(R.id.layoutLastActivity);
        // The card is hidden and the method returns before lastActivityShown is set. A later call
        // that passes this check can therefore still fill the card.
        if (!app.billing.Premium.isPremium(context)) {
            layoutLastActivity.setVisibility(View.GONE);
            return;
        }
        // After the first successful fill, further calls do nothing until onCreateView resets the
        // flag.
        if (lastActivityShown) return;
        else lastActivityShown = true;

        TextView textDate = layoutLastActivity.findViewById(R.id.textDate);
        TextView textTime = layoutLastActivity.findViewById(R.id.textTime);
        TextView textTitle = layoutLastActivity.findViewById(R.id.textTitle);
        TextView textSubTitle = layoutLastActivity.findViewById(R.id.textSubTitle);
        TextView textGo = layoutLastActivity.findViewById(R.id.textGO);
        ImageView imageView = layoutLastActivity.findViewById(R.id.imageView);
        LinearLayout layoutBg = layoutLastActivity.findViewById(R.id.layoutBg);
        LinearLayout layoutContent = layoutLastActivity.findViewById(R.id.layoutContent);

        textTime.setTypeface(Base.boldTypeface);
        textTitle.setTypeface(Base.regularTypeface);
        textSubTitle.setTypeface(Base.boldTypeface);
        textGo.setTypeface(Base.mediumTypeface);

        // The cast requires layoutContent to sit in a parent whose layout params extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        layoutContent.setLayoutParams(params);

        FontUtils.setUnderline(textGo);
        textDate.setVisibility(View.GONE);

        textTitle.setText(((TextView) layout.findViewById(R.id.textTitle)).getText());
        textTime.setText(((TextView) layout.findViewById(R.id.textTime)).getText());

        textSubTitle.setText(((TextView) layout.findViewById(R.id.textSubTitle)).getText());
        textSubTitle.setTextColor(((TextView) layout.findViewById(R.id.textSubTitle)).getTextColors());
        textSubTitle.setVisibility(((TextView) layout.findViewById(R.id.textSubTitle)).getVisibility());

        textGo.setVisibility(((TextView) layout.findViewById(R.id.textGO)).getVisibility());

        // Each copy step has its own try block, so a failure in one, such as a missing view or a
        // wrong cast, is logged and the remaining steps still run.
        try
        {
            layoutBg.setBackground(((LinearLayout) layout.findViewById(R.id.layoutBg)).getBackground());
            if (textTitle.getText().equals(context.getString(R.string.bad_image_notifi_title))) {
                // This height is in raw pixels, not dp, and applies only when the copied title
                // equals the bad-image notification title.
                layoutBg.getLayoutParams().height = 250;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            TextFilter.logException(ex);
        }

        try
        {
            layoutContent.setBackground(((LinearLayout) layout.findViewById(R.id.layoutContent)).getBackground());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            TextFilter.logException(ex);
        }

        try
        {
            // The cast throws for any drawable that is not a BitmapDrawable, and that case is
            // caught below. A null drawable or bitmap leaves the card's image unchanged.
            BitmapDrawable drawable = (BitmapDrawable) ((ImageView)layout.findViewById(R.id.imageView)).getDrawable();
            if(drawable != null && drawable.getBitmap() != null)
                imageView.setImageBitmap(drawable.getBitmap());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            TextFilter.logException(ex);
        }

        textGo.setOnClickListener(new ActionClickListener(5, context));
        textGo.setOnClickListener(AppUtils.getClickListener((TextView) layout.findViewById(R.id.textGO)));

        // The card is made visible before the expand animation starts.
        layoutLastActivity.setVisibility(View.VISIBLE);
        Animations.expand(layoutLastActivity);

    }

}
