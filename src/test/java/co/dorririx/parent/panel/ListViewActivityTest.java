package co.dorririx.parent.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crypto.ProfileStore;
import app.model.ConversationItem;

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
