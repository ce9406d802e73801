package app.family.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import contacts.ContactLookup;

/**
 * Turns the images the child's device sends (.fkimg/.fking/.fkibg files, contact icons) into
 * bitmaps: their text is Base64 of the image bytes, coded per child (ContactLookup).
 */
public final class ImageCache {

    public static final BitmapDecoder decoder = new BitmapDecoder();

    private ImageCache() {
    }

    public static final class BitmapDecoder {

        /** The image of Base64 text, or null when the text is not an image. */
        public Bitmap decode(String base64) {
            if (base64 == null) return null;
            try {
                byte[] bytes = Base64.decode(base64.trim(), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /** The child's coded text in plain (Base64) text. */
        public String decrypt(Context context, String cid, String coded) {
            return ContactLookup.lookupName(context, cid, coded.trim());
        }

        public Bitmap toBitmap(String base64) {
            return decode(base64);
        }

        /** The image of a file the child's device sent, or null when it cannot be read. */
        public Bitmap decodeFile(Context context, String cid, File file) {
            try {
                byte[] bytes = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) break;
                        read += n;
                    }
                }
                return toBitmap(decrypt(context, cid, new String(bytes, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                return null;
            }
        }

        public static Bitmap decode(Context context, String cid, File file) {
            return decoder.decodeFile(context, cid, file);
        }

        /** The height to width ratio of the image file, or 1 when it cannot be read. */
        public static float aspectRatio(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return options.outWidth > 0 ? (float) options.outHeight / options.outWidth : 1f;
        }
    }
}
