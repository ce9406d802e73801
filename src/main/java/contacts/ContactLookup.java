package contacts;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.ProfileStore;

/**
 * The per-child coding of the data the parent app, the server and the child's app share. Each
 * child has its own secret, the AES token made when the child is added (ProfileStore AES_TOKEN).
 * A coded value is Base64 (no line breaks) of a 16-byte IV followed by AES/CBC/PKCS5 cipher text,
 * keyed by the first 16 bytes of SHA-256 of the secret. Values of a child without a secret, and
 * values that are not coded, pass unchanged.
 */
public final class ContactLookup {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ContactLookup() {
    }

    /** Decodes a value the child's device sent (a number, name, app or JSON) in plain text. */
    public static String lookupName(Context ctx, String cid, String value) {
        String secret = childSecret(ctx, cid);
        if (secret == null || value == null || value.isEmpty()) {
            return value;
        }
        try {
            byte[] data = Base64.decode(value, Base64.NO_WRAP);
            if (data.length <= 16 || data.length % 16 != 0) {
                return value;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(secret), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return value;
        }
    }

    /** Codes a value (a block list, word list ...) for the child's device. */
    public static String encrypt(Context ctx, String cid, String value) {
        String secret = childSecret(ctx, cid);
        if (secret == null || value == null) {
            return value;
        }
        return encode(secret, value);
    }

    /** Codes a child's new secret for the server with the app's own key (its name). */
    public static String encryptToken(String appName, String token) {
        return encode(appName, token);
    }

    private static String encode(String secret, String value) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(secret), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key(String secret) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    private static String childSecret(Context ctx, String cid) {
        if (cid == null) {
            return null;
        }
        String secret = ProfileStore.getKidString(ctx, ProfileStore.DataKey.AES_TOKEN, cid);
        return secret == null || secret.isEmpty() ? null : secret;
    }
}
