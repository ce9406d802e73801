package co.dorririx.parent.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.home.LogListFragment;
import app.model.ConversationItem;
import app.model.LogEntry;
import app.ui2.LogItemAdapter;
import co.dorririx.parents.R;
import home.MessagesFragment;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {
    private PanelFixture f;

    @Before
    public void setUp() throws Exception {
        f = new PanelFixture();
        LogListFragment.listView = null;
    }

    @After
    public void tearDown() {
        f.stop();
    }

    private TabsActivity open(String network) {
        Intent i = new Intent(f.ctx, TabsActivity.class).putExtra("key", network).putExtra("cID", "c1");
        return Robolectric.buildActivity(TabsActivity.class, i).setup().get();
    }

    private ListAdapter logs() throws InterruptedException {
        assertTrue(PanelFixture.await(() -> LogListFragment.listView != null && LogListFragment.listView.getAdapter() != null));
        return LogListFragment.listView.getAdapter();
    }

    @Test
    public void instagramLogAndConversationsComeFromTheChildsEvents() throws Exception {
        f.server.addEvent("c1", "LOG_INSTAGRAM", "COMMENT,nice photo", "2026-01-02 10:00:00");
        f.server.addEvent("c1", "MSG_INSTAGRAM", "Mia,hi", "2026-01-02 11:00:00");
        f.server.addEvent("c1", "MSG_INSTAGRAM", "Mia,are you there", "2026-01-02 11:05:00");
        TabsActivity a = open("Instagram");
        ListAdapter adapter = logs();
        assertEquals(2, adapter.getCount()); // the day's header and the comment
        assertEquals("nice photo", ((LogEntry) adapter.getItem(1)).content);
        MessagesFragment messages = (MessagesFragment) a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(PanelFixture.await(() -> messages.listView.getAdapter() != null));
        ConversationItem mia = (ConversationItem) messages.listView.getAdapter().getItem(0);
        assertEquals("Mia", mia.from);
        assertEquals("2", mia.badge);
    }

    @Test
    public void aPostRowShownAfterAnImageRowGetsItsSmallIconBack() throws Exception {
        f.server.addEvent("c1", "LOG_VK", "IMG,a.fkimg", "2026-01-02 10:00:00");
        f.server.addEvent("c1", "LOG_VK", "POST,hello", "2026-01-02 11:00:00");
        open("VKontakte");
        LogItemAdapter adapter = (LogItemAdapter) logs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(adapter.imagesDir, "a.fkimg").toPath(), Base64.encode(png.toByteArray(), Base64.NO_WRAP));
        int image = adapter.items.get(1).type.equals("IMG") ? 1 : 2;
        View row = adapter.getView(image, null, LogListFragment.listView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.findViewById(R.id.imageView).getLayoutParams().width);
        View recycled = adapter.getView(3 - image, row, LogListFragment.listView);
        org.junit.Assert.assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, recycled.findViewById(R.id.imageView).getLayoutParams().width);
    }

    @Test
    public void reopenedLogAsksOnlyForNewerEntries() throws Exception {
        f.server.addEvent("c1", "LOG_VK", "POST,first", "2026-01-02 10:00:00");
        open("VKontakte");
        assertEquals(2, logs().getCount());
        LogListFragment.listView = null;
        f.server.addEvent("c1", "LOG_VK", "POST,second", "2026-01-03 10:00:00");
        open("VKontakte");
        ListAdapter adapter = logs();
        assertEquals(2, adapter.getCount());
        assertEquals("second", ((LogEntry) adapter.getItem(1)).content);
    }

    @Test
    public void unknownNetworkShowsAnError() throws Exception {
        TabsActivity a = open("Tumblr");
        PanelFixture.await(() -> false);
        assertEquals(a.getString(R.string.err_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
