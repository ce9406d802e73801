package co.dorririx.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.FileStore;
import app.crypto.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {

    @Test
    public void startMovesTheOldEmailAndConnectedChildrenFilesIntoPreferences() throws Exception {
        Base app = (Base) RuntimeEnvironment.getApplication();
        File dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(app), "profile_data");
        FileStore.writeLines(dir, "profile_data_EMAIL", "parent@mail.example");
        FileStore.writeLines(dir, "profile_data_HAVE_CONNECTED_CHILDREN", "true");
        File email = new File(dir, "profile_data_EMAIL");
        File children = new File(dir, "profile_data_HAVE_CONNECTED_CHILDREN");

        app.onCreate(); // the next start of the app
        for (int i = 0; i < 150 && (email.exists() || children.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(email.exists());
        assertFalse(children.exists());
        assertEquals("parent@mail.example", Base.preferences.getString("key_email", ""));
        assertTrue(Base.preferences.getBooleanOrDefault("key_has_connected_children", false));
    }
}
