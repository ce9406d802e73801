package background;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.crypto.ProfileStore;
import app.helpers.FileNameFilter;
import co.dorririx.parent.background.CoroutineDownloadImagesWorker;
import co.dorririx.parent.util.Base;

/**
 * Deletes the children's stored images (.fkimg, .fking, .fkibg in each child's images folder) that
 * are older than 30 days, so the folders do not grow with every image feed.
 */
public final class OldImagesCleaner {

    public static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(30);

    private OldImagesCleaner() {
    }

    public static void clearOldImages() {
        Context context = Base.getInstance();
        String[] cids = ProfileStore.getCidArray(context);
        if (cids == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
        FileNameFilter images = new FileNameFilter(new String[]{".fkimg", ".fking", ".fkibg"});
        for (String cid : cids) {
            File[] files = CoroutineDownloadImagesWorker.imagesDir(context, cid).listFiles(images);
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
    }
}
