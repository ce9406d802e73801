/*
 * Device helpers. Photo files live under app-private storage from API 30 and under shared external
 * storage before that. The country comes from the first configured locale. The device id is a
 * hashed value cached in ProfileStore under pID, so later calls return the same string.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.netstate.NoNetworkActivity;

public final class DeviceUtils {
    public static File getPhotoFile(Context context, String photoName) {
        String photo = ProfileStore.getPhoto(context, photoName);
        // Example: photo "a.jpg" resolves to <filesDir>/DorriRix/Photos/a.jpg on API 30, and to
        // <external storage>/DorriRix/Photos/a.jpg on API 29.
        if (30 <= Build.VERSION.SDK_INT) {
            return new File(context.getFilesDir(), "DorriRix/Photos/" + photo);
        } else {
            return new File(Environment.getExternalStorageDirectory() + "/DorriRix/Photos/" + photo);
        }
    }

    public static String getCountryCode(NoNetworkActivity activity) {
        Locale locale;
        int i = Build.VERSION.SDK_INT;
        Configuration configuration = activity.getResources().getConfiguration();
        // getLocales exists only from API 24, so older versions read the deprecated single locale
        // field.
        if (i >= 24) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale.getCountry();
    }

    public static String getDeviceId(Context context) {
        ProfileStore.DataKey pID = ProfileStore.DataKey.pID;
        String resultString = ProfileStore.getProfileDataKey(context, pID);
        // The stored value is already hashed, so it is returned as is and hashing runs only on the
        // first call.
        if (resultString != null) { return resultString; }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Without an ANDROID_ID a random id is hashed and stored instead.
        if (deviceId == null) {
            deviceId = AppUtils.randomAlphanumericId();
        }
        ProfileStore.saveProfileDataKey(context, pID, AppUtils.hashValue(deviceId));
        return AppUtils.hashValue(deviceId);
    }

    public static File findExistingPhotoFile(Context context, String photoName) {
        // Returns null both when no photo name is stored and when the file is not on disk.
        if (!ProfileStore.getPhoto(context, photoName).isEmpty()) {
            File photoFile = getPhotoFile(context, photoName);
            if (photoFile.exists()) { return photoFile; }
        }
        return null;
    }
}
