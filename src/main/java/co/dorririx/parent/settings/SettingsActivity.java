/*
 * Builds the main settings list: links to the profile and feed settings, an auto-start row shown
 * only on some devices, a push-notification switch, a language row, rows for clearing the image
 * cache and data, and the policy and terms links. Each row gets a listener that receives the
 * activity. SettingsClickListener is told apart by an integer: 0 on the policy link, 1 on the
 * terms link and 2 on the language row. The language row shows the label whose index matches the
 * stored language code.
 */
package co.dorririx.parent.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.family.api.DialogUtils;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemSwitch;
import app.crypto.ProfileStore;
import app.dialogs.DeleteAllDataListener2;
import app.dialogs.FeedsSettingsOpenListener;
import app.dialogs.ProfileSettingsOpenListener;
import app.dialogs.PushNotificationToggleListener;
import app.dialogs.RefreshDataListener;
import app.dialogs.SettingsActionListener;
import app.dialogs.SettingsClickListener;
import app.netstate.NoNetworkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.FontUtils;

public class SettingsActivity extends NoNetworkActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * These are parallel arrays from resources: langValues[i] is a code as stored in ProfileStore,
     * and langNames[i] is its label. Both need the same length and order, because a position found
     * in langValues is used to index langNames.
     */
    public String[] langNames, langValues;
    public SettingsActivity activity;
    public ViewItemSwitch profileSwitch, notificationsSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_settings);
        FontUtils.setupCustomActionBar(activity, getSupportActionBar(), getString(R.string.action_settings));

        langValues = getResources().getStringArray(R.array.lang_value);
        langNames = getResources().getStringArray(R.array.lang);

        profileSwitch = (ViewItemSwitch) findViewById(R.id.itemProfile);
        profileSwitch.setIcon(R.drawable.my_profile_black);
        profileSwitch.setTitle(getString(R.string.pref_key_profile_title));
        // The navigation rows show the go icon and hide the switch, so they act as links rather
        // than toggles.
        profileSwitch.goIcon.setVisibility(View.VISIBLE);
        profileSwitch.switchGo.setVisibility(View.GONE);
        profileSwitch.centerTitle();
        profileSwitch.setClick(new ProfileSettingsOpenListener(this));

        ViewItemSwitch item = (ViewItemSwitch) findViewById(R.id.itemFeeds);
        item.setIcon(R.drawable.feed);
        item.setTitle(getString(R.string.title_activity_settings_feeds));
        item.goIcon.setVisibility(View.VISIBLE);
        item.switchGo.setVisibility(View.GONE);
        item.centerTitle();
        item.setClick(new FeedsSettingsOpenListener(this));

        item = (ViewItemSwitch) findViewById(R.id.itemAutoStart);
        // The auto-start row appears only where DialogUtils reports it as available; otherwise it
        // is hidden and gets no listener.
        if (DialogUtils.isAutoStartAvailable(activity)) {
            item.setIcon(R.drawable.start);
            item.setTitle(getString(R.string.pref_pref_autostart_title));
            item.goIcon.setVisibility(View.VISIBLE);
            item.switchGo.setVisibility(View.GONE);
            item.centerTitle();
            item.setClick(new SettingsActionListener(this));
        } else {
            item.setVisibility(View.GONE);
        }

        notificationsSwitch = (ViewItemSwitch) findViewById(R.id.itemNotifications);
        notificationsSwitch.setIcon(R.drawable.notifications);
        notificationsSwitch.setTitle(getString(R.string.pref_notifications_title));
        notificationsSwitch.centerTitle();
        // The switch starts from the stored PUSH_NOTIFICATIONS flag.
        notificationsSwitch.setSwitch(ProfileStore.getSettingFlag(activity, ProfileStore.SettingFlag.PUSH_NOTIFICATIONS));
        notificationsSwitch.setClick(new PushNotificationToggleListener(this));
        item = (ViewItemSwitch) findViewById(R.id.itemLang);
        item.setIcon(R.drawable.lang);
        item.setTitle(getString(R.string.pref_lang_title));
        item.hideGo();
        item.setOnClickListener(new SettingsClickListener(this, 2));
        // If the stored code equals langValues[1], the row shows langNames[1]. A stored code that
        // matches no entry leaves the info unset, and no stored code at all shows the default
        // label.
        String lang = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.LANG);
        if (lang != null) {
            for (int i = 0; i < langValues.length; i++) {
                if (lang.equals(langValues[i])) {
                    item.setInfo(langNames[i]);

                    // Clear both caches of the image loader
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().clearMemoryCache();
                    // The loop stops at the first match, so the caches are cleared once per
                    // onCreate whenever the stored code matches an entry.
                    break;
                }
            }
        } else {
            item.setInfo(getString(R.string.pref_lang_default));
        }

        item = (ViewItemSwitch) findViewById(R.id.itemClearImageCache);
        item.setIcon(R.drawable.clear);
        item.setTitle(getString(R.string.pref_clear_cache_images_title));
        item.setInfo(getString(R.string.pref_clear_cache_images_summary));
        item.hideGo();
        item.setOnClickListener(new RefreshDataListener(this));

        item = (ViewItemSwitch) findViewById(R.id.itemClearData);
        item.setIcon(R.drawable.children_data);
        item.setTitle(getString(R.string.pref_delete_all_data_title));
        item.setInfo(getString(R.string.pref_delete_all_data_summary));
        item.hideGo();
        item.setOnClickListener(new DeleteAllDataListener2(this));


        // The policy and terms links use the same listener class as the language row, selected by
        // 0 and 1.
        TextView textView = (TextView) findViewById(R.id.textPolicy);
        textView.setTypeface(Base.regularTypeface);
        textView.setOnClickListener(new SettingsClickListener(this, 0));

        textView = (TextView) findViewById(R.id.textTerms);
        textView.setTypeface(Base.regularTypeface);
        textView.setOnClickListener(new SettingsClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button acts like the back key and consumes the event.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
