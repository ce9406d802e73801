package co.dorririx.parent.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.crypto.ProfileStore;
import app.items.VideoItem;
import app.model.ConversationItem;
import contacts.ContactLookup;
import listitems.HistoryItem;
import model.AppItem;
import model.CallItem;
import model.ChatMessage;
import model.ContactItem;

import co.dorririx.parents.R;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {
    private PanelFixture f;

    @Before
    public void setUp() throws Exception {
        f = new PanelFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private ConversationItem firstConversation() throws InterruptedException {
        Intent i = new Intent(f.ctx, ListViewActivity.class).putExtra("key", "WhatsApp");
        ListViewActivity a = Robolectric.buildActivity(ListViewActivity.class, i).setup().get();
        assertTrue(PanelFixture.await(() -> a.listView.getAdapter() != null));
        return (ConversationItem) a.listView.getAdapter().getItem(0);
    }

    @Test
    public void chatTileListsConversationsAndCountsOnlyUnseenMessages() throws Exception {
        f.server.addEvent("c1", "MSG_WHATSAPP", "Leo,hey", "2026-01-02 10:00:00");
        ConversationItem leo = firstConversation();
        assertEquals("Leo", leo.from);
        assertEquals("1", leo.badge);
        assertEquals("0", firstConversation().badge);
    }

    private ListViewActivity openList(String key) throws InterruptedException {
        Intent i = new Intent(f.ctx, ListViewActivity.class).putExtra("key", key);
        ListViewActivity a = Robolectric.buildActivity(ListViewActivity.class, i).setup().get();
        assertTrue(PanelFixture.await(() -> a.listView.getAdapter() != null));
        return a;
    }

    @Test
    public void youtubeAndAppsTilesListWatchedVideosAndInstalledAppsByDay() throws Exception {
        f.server.addEvent("c1", "LOG_YOUTUBE", "dQw4w9WgXcQ,Rick,3:33,Never gonna", "2026-01-03 10:00:00");
        f.server.addEvent("c1", "LOG_YOUTUBE", "abc,Chan,1:00,Older", "2026-01-02 10:00:00");
        f.server.addEvent("c1", "NEW_APP", "Chess,org.chess", "2026-01-02 09:00:00");
        ListViewActivity videos = openList("Youtube");
        // newest first, a header row before each day's first video
        assertEquals(4, videos.listView.getAdapter().getCount());
        VideoItem watched = (VideoItem) videos.listView.getAdapter().getItem(1);
        assertEquals("Never gonna", watched.title);
        assertEquals("https://img.youtube.com/vi/dQw4w9WgXcQ/mqdefault.jpg", watched.thumbnailUrl);
        ListViewActivity apps = openList("Apps");
        assertEquals(2, apps.listView.getAdapter().getCount());
        assertEquals("org.chess", ((AppItem) apps.listView.getAdapter().getItem(1)).id);
    }

    @Test
    public void childWithoutVideosOrAppsGetsTheEmptyRowAndMessage() throws Exception {
        ListViewActivity videos = openList("Youtube");
        assertEquals(1, videos.listView.getAdapter().getCount());
        assertEquals("E", ((VideoItem) videos.listView.getAdapter().getItem(0)).date);
        Intent i = new Intent(f.ctx, ListViewActivity.class).putExtra("key", "Apps");
        ListViewActivity apps = Robolectric.buildActivity(ListViewActivity.class, i).setup().get();
        assertTrue(PanelFixture.await(() -> apps.getString(R.string.list_empty).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(apps.listView.getAdapter());
    }

    @Test
    public void callsContactsAndWebTilesListTheChildsLogsByDayDecoded() throws Exception {
        ProfileStore.saveKidKeyed(f.ctx, "c1", ProfileStore.DataKey.AES_TOKEN, "3f9a0c1e5b7d2a4c");
        String coded = ContactLookup.encrypt(f.ctx, "c1", "+15550002");
        f.server.addEvent("c1", "LOG_CALLS", coded + ",1,0:42,,Mom", "2026-01-03 10:00:00");
        f.server.addEvent("c1", "LOG_CALLS", "+15550003,2,0,whatsapp,Leo", "2026-01-02 10:00:00");
        f.server.addEvent("c1", "LOG_CONTACTS", coded + ",Mom", "2026-01-02 09:00:00");
        f.server.addEvent("c1", "LOG_WEB", "https://example.org/a,Maths, homework", "2026-01-02 11:00:00");
        ListViewActivity calls = openList("Calls");
        // newest first, a header row before each day's first call
        assertEquals(4, calls.listView.getAdapter().getCount());
        assertEquals("_", ((CallItem) calls.listView.getAdapter().getItem(0)).type);
        CallItem mom = (CallItem) calls.listView.getAdapter().getItem(1);
        assertEquals("0:42", mom.duration);
        TextView title = calls.listView.getAdapter().getView(1, null, calls.listView).findViewById(R.id.textTitle);
        assertEquals(calls.getString(R.string.panel_calls_incoming) + "\n+15550002", title.getText().toString());
        assertEquals("whatsapp", ((CallItem) calls.listView.getAdapter().getItem(3)).app);
        ListViewActivity contacts = openList("Contacts");
        assertEquals(1, contacts.listView.getAdapter().getCount());
        assertEquals("+15550002", ((ContactItem) contacts.listView.getAdapter().getItem(0)).number);
        ListViewActivity web = openList("Internet History");
        assertEquals(2, web.listView.getAdapter().getCount());
        HistoryItem page = (HistoryItem) web.listView.getAdapter().getItem(1);
        assertEquals("Maths, homework", page.title);
        assertEquals("https://example.org/a", page.url);
    }

    @Test
    public void chatRowOpensItsConversationOldestFirst() throws Exception {
        f.server.addEvent("c1", "MSG_WHATSAPP", "Leo,hi", "2026-01-02 10:00:00");
        f.server.addEvent("c1", "MSG_WHATSAPP", "Mia,not this one", "2026-01-02 11:00:00");
        f.server.addEvent("c1", "MSG_WHATSAPP", "Leo,see you", "2026-01-03 10:00:00");
        ListViewActivity chats = openList("WhatsApp");
        int leo = ((ConversationItem) chats.listView.getAdapter().getItem(0)).from.equals("Leo") ? 0 : 1;
        chats.listView.getAdapter().getView(leo, null, chats.listView).performClick();
        Intent opened = Shadows.shadowOf(chats).getNextStartedActivity();
        ListViewActivity a = Robolectric.buildActivity(ListViewActivity.class, opened).setup().get();
        assertTrue(PanelFixture.await(() -> a.listView.getAdapter() != null));
        // a day header before each day's first message
        assertEquals(4, a.listView.getAdapter().getCount());
        assertEquals("_", ((ChatMessage) a.listView.getAdapter().getItem(2)).kind);
        TextView text = a.listView.getAdapter().getView(3, null, a.listView).findViewById(R.id.textMessage);
        assertEquals("see you", text.getText().toString());
        assertTrue("not at the newest message", PanelFixture.await(() -> a.listView.getSelectedItemPosition() == 3));
    }

    @Test
    public void childWithoutCallsGetsTheEmptyMessage() throws Exception {
        Intent i = new Intent(f.ctx, ListViewActivity.class).putExtra("key", "Calls");
        ListViewActivity a = Robolectric.buildActivity(ListViewActivity.class, i).setup().get();
        assertTrue(PanelFixture.await(() -> a.getString(R.string.list_empty).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(a.listView.getAdapter());
    }

    @Test
    public void imagesTileListsTheChildsSavedImagesByDay() throws Exception {
        File dir = new File(f.ctx.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(f.ctx, "c1") + "/Images/");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "a.fkimg").createNewFile());
        Intent i = new Intent(f.ctx, ListViewActivity.class).putExtra("key", "Images");
        ListViewActivity a = Robolectric.buildActivity(ListViewActivity.class, i).setup().get();
        assertEquals(2, a.listView.getAdapter().getCount()); // the day's header and the image
    }
}
