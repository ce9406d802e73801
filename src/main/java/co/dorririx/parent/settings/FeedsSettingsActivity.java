/*
 * Builds a settings screen of on/off switches, one per feed event type, grouped under five section
 * headers. onCreate finds each ViewItemSwitch in the layout, gives it an icon and a title, and
 * passes it with its FeedItem.FeedType to bindSwitch. bindSwitch loads the stored state from
 * ProfileStore and writes it back on every click. The activity field must be set before the first
 * bindSwitch call, because both the initial read and the click handler pass it to ProfileStore as
 * context. The action bar's home button acts like the back key.
 */
package co.dorririx.parent.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemSwitch;
import app.crypto.ProfileStore;
import model.FeedItem;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

public class FeedsSettingsActivity extends NoNetworkActivity {

    /**
     * Self reference assigned in onCreate so the anonymous click listeners created in bindSwitch
     * can hand it to ProfileStore; it is null until onCreate runs.
     */
    public FeedsSettingsActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before the first bindSwitch call below, otherwise ProfileStore would be
        // given a null context both for the initial read and for every later save.
        activity = this;
        // The layout must be inflated before any findViewById; every id looked up below has to
        // exist in this layout, since findViewById returns null for a missing id and the next call
        // on it would throw.
        setContentView(R.layout.activity_feeds);
        FontUtils.setupCustomActionBar(activity, getSupportActionBar(), getString(R.string.title_activity_settings_feeds));

        // Section headers textView1 to textView5 only get the medium typeface here, while their
        // text comes from the layout; this first header precedes the three location rows.
        TextView tv = (TextView) findViewById(R.id.textView1);
        tv.setTypeface(Base.mediumTypeface);
        // One variable is reused for every row, and each row follows the same order: icon, title,
        // then bindSwitch, which centers the title and applies the stored state.
        ViewItemSwitch viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemLocationCurrent);
        viewItemSwitch.setIcon(R.drawable.location_icon_black); viewItemSwitch.setTitle(this.getString(R.string.feeds_current_location));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.LOCATION_CURRENT);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemLocationHome);
        viewItemSwitch.setIcon(R.drawable.home_location_black); viewItemSwitch.setTitle(this.getString(R.string.feed_home));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.LOCATION_HOME);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemLocationSchool);
        viewItemSwitch.setIcon(R.drawable.school_location_black); viewItemSwitch.setTitle(this.getString(R.string.feed_school));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.LOCATION_SCHOOL);

        // Second section: the bad-word and bad-site rows.
        tv = (TextView) findViewById(R.id.textView2);
        tv.setTypeface(Base.mediumTypeface);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemBadWords);
        viewItemSwitch.setIcon(R.drawable.foul_words_black); viewItemSwitch.setTitle(this.getString(R.string.feed_bad_word));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.BAD_WORD);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemBadSites);
        viewItemSwitch.setIcon(R.drawable.web_icon_black); viewItemSwitch.setTitle(this.getString(R.string.feed_bad_site));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.BAD_SITE);

        // Third section: calls, messages, contacts and chats; the unknown-call row and both
        // CALL_UP rows share one icon, and the contact and chat rows share another.
        tv = (TextView) findViewById(R.id.textView3);
        tv.setTypeface(Base.mediumTypeface);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemUnkownNumber);
        viewItemSwitch.setIcon(R.drawable.calls_black); viewItemSwitch.setTitle(this.getString(R.string.feed_unknown_call));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.UNKNOWN_CALL);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemCallUp10);
        viewItemSwitch.setIcon(R.drawable.calls_black); viewItemSwitch.setTitle(this.getString(R.string.feed_call_up_10));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.CALL_UP_10);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemCallUp30);
        viewItemSwitch.setIcon(R.drawable.calls_black); viewItemSwitch.setTitle(this.getString(R.string.feed_call_up_30));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.CALL_UP_30);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemUnkownMessage);
        viewItemSwitch.setIcon(R.drawable.messages_black); viewItemSwitch.setTitle(this.getString(R.string.feed_unknown_sms));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.UNKNOWN_SMS);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemNewContact);
        viewItemSwitch.setIcon(R.drawable.contacts_black); viewItemSwitch.setTitle(this.getString(R.string.feed_new_contact));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.NEW_CONTACT);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemNewChat);
        viewItemSwitch.setIcon(R.drawable.contacts_black); viewItemSwitch.setTitle(this.getString(R.string.feed_new_chat));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.NEW_CHAT);

        // Fourth section, the largest with eight rows; shutdown, reboot and boot share one icon,
        // the two battery rows share another, and the GPS row reuses the icon of the
        // current-location row.
        tv = (TextView) findViewById(R.id.textView4);
        tv.setTypeface(Base.mediumTypeface);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemMobileData);
        viewItemSwitch.setIcon(R.drawable.service_data_black); viewItemSwitch.setTitle(this.getString(R.string.feed_data_mobile));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.DATA_MOBILE);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemAirport);
        viewItemSwitch.setIcon(R.drawable.airplane); viewItemSwitch.setTitle(this.getString(R.string.feed_airport));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.AIRPORT);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemGps);
        viewItemSwitch.setIcon(R.drawable.location_icon_black); viewItemSwitch.setTitle(this.getString(R.string.feed_gps));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.GPS);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemShoutdown);
        viewItemSwitch.setIcon(R.drawable.start); viewItemSwitch.setTitle(this.getString(R.string.feed_shutdown));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.SHUTDOWN);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemRestart);
        viewItemSwitch.setIcon(R.drawable.start); viewItemSwitch.setTitle(this.getString(R.string.feed_reboot));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.REBOOT);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemBoot);
        viewItemSwitch.setIcon(R.drawable.start); viewItemSwitch.setTitle(this.getString(R.string.feed_boot));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.BOOT);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemBattery5);
        viewItemSwitch.setIcon(R.drawable.battery_black); viewItemSwitch.setTitle(this.getString(R.string.feed_battery_low_5));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.BATTEY_5);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemBattery15);
        viewItemSwitch.setIcon(R.drawable.battery_black); viewItemSwitch.setTitle(this.getString(R.string.feed_battery_low_15));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.BATTEY_15);

        // Last section: the new-app row and the two admin rows, which share the lock icon.
        tv = (TextView) findViewById(R.id.textView5);
        tv.setTypeface(Base.mediumTypeface);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemNewApp);
        viewItemSwitch.setIcon(R.drawable.app_icon_black); viewItemSwitch.setTitle(this.getString(R.string.feed_new_app));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.NEW_APP);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemAdminOn);
        viewItemSwitch.setIcon(R.drawable.lock_black); viewItemSwitch.setTitle(this.getString(R.string.feed_admin_on));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.ADMIN_ON);
        viewItemSwitch = (ViewItemSwitch) findViewById(R.id.itemAdminOff);
        viewItemSwitch.setIcon(R.drawable.lock_black); viewItemSwitch.setTitle(this.getString(R.string.feed_admin_off));
        bindSwitch(viewItemSwitch, FeedItem.FeedType.ADMIN_OFF);

    }

    /**
     * Ties one row to one stored flag. The same feedType is used as the key both for the initial
     * ProfileStore read and for every save, so each type maps to exactly one setting, and rows
     * bound to different types never affect each other.
     */
    public final void bindSwitch(final ViewItemSwitch itemSwitch, final FeedItem.FeedType feedType) {
        itemSwitch.centerTitle();
        itemSwitch.setSwitch(ProfileStore.getSettingKey(activity, feedType));
        itemSwitch.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is read at the moment of the click and persisted under
                // feedType, with the captured activity as context.
                ProfileStore.saveSettingKey(activity, feedType, itemSwitch.switchGo.isChecked());
                // Re-applies that same value to the row, so the displayed switch matches what was
                // just saved.
                itemSwitch.setSwitch(itemSwitch.switchGo.isChecked());
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up button; it behaves like the back key and
        // consumes the event, while every other item falls through to the base class.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
