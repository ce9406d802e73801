package co.dorririx.parent.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.crypto.ProfileStore;
import app.family.api.ImageCache;
import app.network.ServerHosts;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private WorkManager workManager;
    private TestDriver driver;

    @Before
    public void setUp() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        workManager = WorkManager.getInstance(app);
        driver = WorkManagerTestInitHelper.getTestDriver(app);
        // The photo the child's device uploaded: a real 4 x 3 PNG in the server's data folder.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", data.newFile("photo1.fkimg"));
        server = StandInServer.start(0, data.getRoot().toPath());
        ServerHosts.set("http://127.0.0.1:" + server.port());
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.pID, "p1");
        ProfileStore.saveProfileDataKey(app, ProfileStore.DataKey.PHONE, "501234567");
        ProfileStore.saveCids(app, "c1");
        post("signup3", "pID=p1&token=501234567&password=secret1&verify=false");
        post("addChild2", "pID=p1&cID=c1&child_name=Dana");
    }

    @After
    public void tearDown() {
        server.stop();
        ServerHosts.set(null);
    }

    private void post(String script, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v2/files/" + script + ".php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    private List<WorkInfo> downloads() throws Exception {
        return workManager.getWorkInfosByTag(CoroutineDownloadImagesWorker.class.getName()).get();
    }

    /** Polls the feed once, lets the download wait for the network, then runs it once online. */
    private WorkInfo pollAndDownload(int expected) throws Exception {
        Robolectric.buildService(FeedsService.class, new Intent(app, FeedsService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int i = 0; i < 500 && downloads().size() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        WorkInfo info = null;
        for (WorkInfo w : downloads()) if (w.getState() == WorkInfo.State.ENQUEUED) info = w;
        assertNotNull("no download waits", info);
        driver.setAllConstraintsMet(info.getId());
        for (int i = 0; i < 500 && !workManager.getWorkInfoById(info.getId()).get().getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return workManager.getWorkInfoById(info.getId()).get();
    }

    @Test
    public void childsPhotoEventIsDownloadedIntoTheChildsImages() throws Exception {
        server.addEvent("c1", "_IMG", "photo1.fkimg", null);
        assertEquals(WorkInfo.State.SUCCEEDED, pollAndDownload(1).getState());

        File file = new File(CoroutineDownloadImagesWorker.imagesDir(app, "c1"), "photo1.fkimg");
        assertTrue(file.exists());
        Bitmap bitmap = ImageCache.BitmapDecoder.decode(app, "c1", file);
        assertNotNull(bitmap);
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
    }

    @Test
    public void badPhotoIsKeptForBlurringAndAPhotoTheServerLacksFails() throws Exception {
        server.addEvent("c1", "BAD_IMG", "photo1.fkimg", null);
        assertEquals(WorkInfo.State.SUCCEEDED, pollAndDownload(1).getState());
        File dir = CoroutineDownloadImagesWorker.imagesDir(app, "c1");
        assertTrue(new File(dir, "photo1.fking").exists());
        assertFalse(new File(dir, "photo1.fkimg").exists());

        server.addEvent("c1", "_IMG", "photo2.fkimg", null);
        assertEquals(WorkInfo.State.FAILED, pollAndDownload(2).getState());
        assertFalse(new File(dir, "photo2.fkimg").exists());
    }
}
