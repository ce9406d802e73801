package co.dorririx.parent.deeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.network.ServerHosts;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.main.AddKidsActivity;
import co.dorririx.parent.main.ChildPairingDialogActivity;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.main.SubscriptionsActivity;
import co.dorririx.parent.settings.FeedsSettingsActivity;
import co.dorririx.parent.signup.SignUpActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewFAQ;
import standin.server.StandInServer;
import zendesk.messaging.MessagingActivity;

/** Deep links from the launch, the FAQ and support screens they open, tickets and chat. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkManagerActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signedIn() {
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.NAME, AppUtils.base64Encode("Ann"));
        ProfileStore.saveSettingFlag(ctx, ProfileStore.SettingFlag.REMEMBER_ME, true);
        Base.preferences.setBoolean("key_accepted_terms_privacy", true);
        Base.preferences.putString("key_auth_refresh_token", "refresh-1");
    }

    /** Opens the link as the system does (ACTION_VIEW on the launcher) and returns where it goes. */
    private static Intent open(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, view).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(launch).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the link led nowhere: " + link, next);
        return next;
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void faqLinkOpensTheFaqAndAnAnswerUnfolds() throws Exception {
        signedIn();
        Intent next = open("https://app.example/a/faq");
        assertEquals(DeepLinkManagerActivity.class.getName(), next.getComponent().getClassName());

        Activity faq = Robolectric.buildActivity(DeepLinkManagerActivity.class, next).setup().get();
        settle(5);
        ViewFAQ first = faq.findViewById(R.id.faq1);
        assertEquals(ctx.getString(R.string.faq_1_q), first.question.getText().toString());
        assertEquals(View.GONE, first.answer.getVisibility());
        first.root.performClick();
        assertEquals(View.VISIBLE, first.answer.getVisibility());
        assertTrue(first.answer.getText().toString().contains(ctx.getString(R.string.fk_app_name)));
    }

    @Test
    public void supportLinkPresetsTheFormAndTheTicketIsSent() throws Exception {
        // A new user's support link is handled too.
        Intent next = open("https://app.example/support");
        assertEquals("support", next.getStringExtra("deep_link_type"));

        Activity support = Robolectric.buildActivity(DeepLinkManagerActivity.class, next).setup().get();
        Spinner category = support.findViewById(R.id.spinnerCategory);
        Spinner sub = support.findViewById(R.id.spinnerSubCategory);
        for (int i = 0; i < 500 && sub.getSelectedItemPosition() < 1; i++) settle(1);
        assertEquals(ctx.getString(R.string.support_category_setup_assistance), category.getSelectedItem());
        assertEquals(ctx.getString(R.string.support_sub_category_creating_account), sub.getSelectedItem());

        EditText body = support.findViewById(R.id.edtBody);
        body.append("pairing my son's phone");
        Button send = support.findViewById(R.id.btnSend);
        assertTrue(send.isEnabled());
        send.performClick();
        settle(5);
        assertTrue(shows(support.getWindow().getDecorView(), ctx.getString(R.string.support_ticket_sumbited_message)));

        support.findViewById(R.id.btnZendeskChat).performClick();
        Intent chat = shadowOf(support).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        Activity chatScreen = Robolectric.buildActivity(MessagingActivity.class, chat).setup().get();
        assertTrue("the chat knows the visitor's device",
                shows(chatScreen.getWindow().getDecorView(), app.helpers.DeviceUtils.getDeviceId(ctx)));
    }

    @Test
    public void supportFormSendsOnlyWithSubjectTopicAndText() throws Exception {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navListView.performItemClick(null, 2, 2); // the side menu's support row
        settle(5);
        Spinner category = main.findViewById(R.id.spinnerCategory);
        Spinner sub = main.findViewById(R.id.spinnerSubCategory);
        EditText body = main.findViewById(R.id.edtBody);
        Button send = main.findViewById(R.id.btnSend);
        for (int i = 0; i < 500 && category.getCount() < 2; i++) settle(1);
        assertEquals("Hi Ann,", ((TextView) main.findViewById(R.id.textParent)).getText().toString());

        body.setText("help");
        assertFalse("no subject chosen", send.isEnabled());
        category.setSelection(2);
        settle(5);
        assertEquals(ctx.getString(R.string.support_sub_category_spinner_hint), sub.getSelectedItem());
        assertFalse("no topic chosen", send.isEnabled());
        sub.setSelection(1);
        settle(5);
        assertTrue(send.isEnabled());
        body.setText("");
        assertFalse("an empty message is not sent", send.isEnabled());
    }

    @Test
    public void linksReachTheirScreens() throws Exception {
        signedIn();
        Intent plans = open("https://app.example/subscription?coupon=A1");
        assertEquals(SubscriptionsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("the plans load with the link's coupon", "A1", plans.getStringExtra("coupon"));
        assertEquals(FeedsSettingsActivity.class.getName(),
                open("https://app.example/feedSettings").getComponent().getClassName());
        assertEquals(SignUpActivity.class.getName(),
                open("https://app.example/sign_up").getComponent().getClassName());
        Intent add = open("https://app.example/addChild");
        assertEquals(MainActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(AddKidsActivity.class.getName(), shadowOf(Robolectric.buildActivity(MainActivity.class, add)
                .setup().get()).getNextStartedActivity().getComponent().getClassName());

        Intent pair = open("https://app.example/a/pairChild?cid=c7");
        assertEquals("c7", pair.getStringExtra("cid"));
        Activity main = Robolectric.buildActivity(MainActivity.class, pair).setup().get();
        Intent pairing = shadowOf(main).getNextStartedActivity();
        assertEquals(ChildPairingDialogActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("c7", pairing.getStringExtra("add_child_cid"));
    }

    @Test
    public void unknownOrNewUserLinksFallBackToTheUsualRoute() throws Exception {
        // A new user's faq link is not handled: the welcome pages show.
        assertEquals(co.dorririx.parent.main.WelcomePageActivity.class.getName(),
                open("https://app.example/faq").getComponent().getClassName());
        signedIn();
        assertEquals(MainActivity.class.getName(), open("https://app.example/nowhere").getComponent().getClassName());
    }
}
