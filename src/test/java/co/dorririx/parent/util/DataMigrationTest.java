package co.dorririx.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.crypto.FileStore;
import app.crypto.FileUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataMigrationTest.UpdatedApp.class)
public class DataMigrationTest {

    /** The app as it starts after an update: the old version's files are already on disk. */
    public static class UpdatedApp extends Base {
        @Override
        public void onCreate() {
            File dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_data");
            FileStore.writeLines(dir, "profile_data_EMAIL", "parent@mail.example");
            FileStore.writeLines(dir, "profile_data_HAVE_CONNECTED_CHILDREN", "true");
            super.onCreate();
        }
    }

    @Test
    public void startMovesTheOldEmailAndConnectedChildrenFilesIntoPreferences() throws Exception {
        File dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(RuntimeEnvironment.getApplication()), "profile_data");
        File email = new File(dir, "profile_data_EMAIL");
        File children = new File(dir, "profile_data_HAVE_CONNECTED_CHILDREN");

        for (int i = 0; i < 500 && (email.exists() || children.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(email.exists());
        assertFalse(children.exists());
        assertEquals("parent@mail.example", Base.preferences.getString("key_email", ""));
        assertTrue(Base.preferences.getBooleanOrDefault("key_has_connected_children", false));
    }
}
