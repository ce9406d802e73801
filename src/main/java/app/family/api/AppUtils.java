/*
 * Provides static helpers for the parent app. These cover random ids, styled snackbars and toasts,
 * Base64, MD5 and CRC-32 helpers, date-text conversions between device time and GMT, great-circle
 * distance, image scans of per-child folders, country-code lookup, keyboard control, and app
 * restart and session reset. Most methods stand alone and keep no state of their own. countryCode
 * caches its answer through ProfileStore. clearSession resets static fields on KidsListFragment
 * and the token header of the shared API client. Most date helpers read and write "yyyy-MM-dd
 * HH:mm:ss" or "yyyy-MM-dd" text, so one's output can feed another, as currentTimeAsGmt does with
 * currentLocalDateTime.
 */
package app.family.api;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import co.dorririx.parents.R;
import app.ids.ViewIds;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

public final class AppUtils {
    public static final String[] deviceCodenames = {"ds", "d2s", "dream2lte", "dreamlte", "dreamqltechn", "dream2qltechn", "starlte", "star2lte", "beyond2","beyond"};

    // This method clears the badge icon from the app icon.
    public static void clearBadge(Activity activity) {
        // Finds this app's launcher activity, because the badge broadcast has to carry its class
        // name. The package match ignores case and stops at the first hit.
        PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchables = pm.queryIntentActivities(mainIntent, 0);
        String clsName = null;
        for (ResolveInfo launchable : launchables) {
            ActivityInfo activityInfo = launchable.activityInfo;
            if (activityInfo.applicationInfo.packageName.equalsIgnoreCase(activity.getPackageName())) {
                clsName = activityInfo.name;
                break;
            }
        }
        // With no launcher entry for this package there is no class name to report, so no
        // broadcast is sent.
        if (clsName == null)
            return;
        // A count of 0 in the extras sets the badge to empty for whatever receiver handles this
        // action; the broadcast is sent whether or not anything listens.
        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badgeIntent.putExtra("badge_count", 0);
        badgeIntent.putExtra("badge_count_package_name", activity.getPackageName());
        badgeIntent.putExtra("badge_count_class_name", clsName);
        activity.sendBroadcast(badgeIntent);
    }

    /**
     * Creates a random seven-digit numeric id
     */
    public static int randomNumericId() {
        String letters = new String("0123456789");
        int length = letters.length();
        String randomId = new String();
        Random rand = new Random();
        // Builds seven random decimal characters. Parsing drops leading zeros, so the result
        // ranges from 0 to 9999999 and can have fewer than seven digits, for example "0041207"
        // gives 41207.
        for (int i = 0; i < 7; i++) {
            randomId += letters.charAt(rand.nextInt(length));
        }
        try {
            // Seven digits stay far below Integer.MAX_VALUE, so parsing cannot overflow.
            return Integer.parseInt(randomId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns a random numeric id
     */
    public static String randomDigits() {
        String letters = new String("0123456789");
        int length = letters.length();
        String randomId = new String();
        Random rand = new Random();
        // Unlike randomNumericId, the text is returned as built, so leading zeros stay and the
        // length is always seven.
        for (int i = 0; i < 7; i++) randomId += letters.charAt(rand.nextInt(length));
        return randomId;
    }

    /**
     * Returns a random alphanumeric id
     */
    public static String randomHexId() {
        String letters = new String("123456789abcdef");
        String randomId = new String();
        Random rand = new Random();
        // nextInt(15) covers all 15 characters of the set, which holds no '0', so each id is 16
        // characters taken from 1-9 and a-f.
        for (int i = 0; i < 16; i++) randomId += letters.charAt(rand.nextInt(15));
        return randomId;
    }

    /**
     * Loads custom font
     */
    public static Typeface loadFont(Context context, String fontName) {
        final AssetManager assetManager = context.getAssets();
        // Assets are read from the fonts folder, so callers pass only the file name with its
        // extension.
        return Typeface.createFromAsset(assetManager, "fonts/".concat(fontName));
    }

    /**
     * Displays a snackbar with a hide action
     */
    public static Snackbar showSnackbarWithHide(Activity activity, String text) {
        // Anchors on the activity's content view; FontUtils turns the text into a span carrying
        // the app font.
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), Snackbar.LENGTH_LONG);
        // White background with black text replaces the default dark look; most sibling builders
        // below repeat this styling.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        // Raises the line limit to five so longer messages are not cut short.
        textView.setMaxLines(5);
        String hideId = activity.getString(R.string.hide);
        // The hide action dismisses the snackbar, the same as DismissListener.
        snackbar.setAction(FontUtils.createFontSpannableFromSequence(activity,hideId), v -> snackbar.dismiss());
        snackbar.show();
        // The shown snackbar is returned so the caller can dismiss it early.
        return snackbar;
    }

    /**
     * Same styling as showSnackbarWithHide but with no action. duration goes straight to
     * Snackbar.make, so it takes the LENGTH_* constants or a time in milliseconds.
     */
    public static Snackbar showSnackbarWithDuration(Activity activity, String text, int duration){
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        textView.setMaxLines(5);
        snackbar.show();
        return snackbar;
    }

    /**
     * Displays a snackbar without a line limit
     */
    public static void showSnackbarQuiet(Activity activity, String text) {
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.BLACK);
        // No setMaxLines call here, so the message keeps the text view's own line limit instead of
        // the five lines the sibling builders set.
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        snackbar.show();
    }
    /**
     * Same look and hide action as showSnackbarWithHide, but the action is a DismissListener and
     * nothing is returned, so the caller cannot dismiss the snackbar itself.
     */
    public static void showFragmentSnackbar(FragmentActivity activity, String text) {
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        textView.setMaxLines(5);
        String hideId = activity.getString(R.string.hide);
        snackbar.setAction(FontUtils.createFontSpannableFromSequence(activity,hideId), new DismissListener(snackbar));
        snackbar.show();
    }

    /**
     * This has the same styling as showSnackbarWithDuration and adds no action.
     */
    public static Snackbar makeSnackbar(Activity activity, String text, int duration) {
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text),duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        textView.setMaxLines(5);
        snackbar.show();
        return snackbar;
    }

    public static void showCustomToast(Activity activity, String message) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A toast view has no parent to attach to, so the layout is inflated with a null root and
        // the lint warning about that is suppressed.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The inflated custom_toast layout needs a view with the ViewIds.textView id; without one,
        // setText throws on null.
        TextView textView = view.findViewById(ViewIds.textView);
        textView.setText(FontUtils.createFontSpannableWithString(activity, message, "Montserrat-Medium.otf"));
        toast.show();
    }


    /**
     * Shows a snackbar without duration
     */
    public static Snackbar showLoadingSnackbar(Activity activity) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed, so the caller must
        // keep the returned reference and dismiss it when loading ends.
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, activity.getString(R.string.loading_data)), Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        // Blue text sets the loading message apart from the black text of the plain snackbars.
        textView.setTextColor(Color.BLUE);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        textView.setMaxLines(5);
        snackbar.show();
        return snackbar;
    }

    /**
     * Accepts only MainActivity, and uses a pink background with white text instead of the
     * white-and-black style.
     */
    public static void showBadgeSnackbar(MainActivity activity, String text) {
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.badge_bg_pink_end));
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(FontUtils.loadFont(activity,"Montserrat-Medium.otf"));
        textView.setMaxLines(5);
        snackbar.show();
    }

    public static void tintDrawable(Drawable drawable, int tintColor) {
        // BlendModeColorFilter exists only from API 29 (Q), so older devices get the matching
        // PorterDuff filter. SRC_IN keeps the drawable's shape and alpha and replaces its colour
        // with tintColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(tintColor, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Base64-encodes the text without line breaks and padding
     */
    public static String base64Encode(String data){
        try{
            // Null is treated as empty text.
            if (data == null) data = "";
            // Base64.DEFAULT adds line breaks, which are removed along with the '=' padding. For
            // example "hi" encodes to "aGk=" and is returned as "aGk". If any step fails, the
            // input text is returned unchanged.
            data =  Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8),Base64.DEFAULT)
                    .replaceAll(System.getProperty("line.separator"),"")
                    .replaceAll("=","");
        }catch(Exception e){
        }
        return data;
    }

    public static String base64Decode(String data){
        // The input is the fallback, so text that is not valid Base64 comes back unchanged instead
        // of throwing. The decoder accepts the missing padding that base64Encode leaves out.
        String decodedData  = data;
        try{
            byte[] dataArray = Base64.decode(data,Base64.DEFAULT);
            decodedData = new String(dataArray,StandardCharsets.UTF_8);
        }catch(Exception e){
        }
        return decodedData;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Snackbar createSnackbarFromResource(Activity activity, int resourceId) {
        // Unlike the other builders it never calls show(), so the caller must show it. It is
        // indefinite, black with white text, and stays until dismissed.
        String text = activity.getString(resourceId);
        final Snackbar snackbar = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), FontUtils.createFontSpannableFromSequence(activity, text), Snackbar.LENGTH_INDEFINITE);
        final int colorBlack = ContextCompat.getColor(activity, android.R.color.black);
        snackbar.getView().setBackgroundColor(colorBlack);
        final TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setTypeface(FontUtils.loadFont(activity, "Montserrat-Medium.otf"));
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(5);
        return snackbar;
    }

    /**
     * Hides the keyboard
     */
    public static void hideKeyboard(Activity activity){
        try {
            // getCurrentFocus() is null when no view has focus. The NullPointerException that
            // follows is caught, so the call then does nothing.
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a date with long months names
     */
    public static String formatLongDate(String theDate) {
        String formattedDate;
        // Input must be "yyyy-MM-dd". The output spells out the month in the device language via
        // "MMMM dd, yyyy". Unparseable input is returned as given.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = sdf.parse(theDate);
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM dd, yyyy",Locale.getDefault());
            formattedDate = sdfMonth.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            formattedDate = theDate;
        }
        return formattedDate;
    }

    public static long parseDateToMillis(String theDate) {
        // Parsed in the device's default time zone, so the same text gives different millis on
        // devices in different zones. 0 marks a parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            return sdf.parse(theDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String convertGmtToLocal(String gmtDate) {
        String formatted;
        // Reads the text as GMT and writes the same instant in the device zone, keeping the
        // format. On a device at UTC+2, a time of 10:00:00 becomes 12:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = simpleDateFormat.parse(gmtDate);
            if (date != null) {
                SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                localFormat.setTimeZone(TimeZone.getDefault());
                formatted = localFormat.format(date);
                return formatted;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached on a parse failure; the input is returned unchanged.
        return gmtDate;
    }

    /**
     * Swaps hex digits for other characters one by one
     */
    public static String encodeDigitsToLetters(String str){
        // Digits are replaced first and become uppercase letters, which the later lowercase a-f
        // rules cannot touch. The letters a-f then become digits that no later rule rewrites.
        // Reversing the order would turn 'a' into '1' and then into 'N'. Example: "0a7f" becomes
        // "T1IA".
        str = str.replaceAll("0", "T")
                .replaceAll("1", "N")
                .replaceAll("2", "S")
                .replaceAll("3", "U")
                .replaceAll("4", "Q")
                .replaceAll("5", "Z")
                .replaceAll("6", "L")
                .replaceAll("7", "I")
                .replaceAll("8", "M")
                .replaceAll("9", "X")
                .replaceAll("a", "1")
                .replaceAll("b", "5")
                .replaceAll("c", "3")
                .replaceAll("d", "9")
                .replaceAll("e", "7")
                .replaceAll("f", "A");
        return str;
    }

    public static String currentTimeAsGmt() {
        String formattedGmtDate;
        // Formats the current time as device-zone text through currentLocalDateTime, parses it
        // back in that zone and rewrites it in GMT. If parsing fails, the device-zone text is
        // returned instead.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = simpleDateFormat.parse(currentLocalDateTime());
            if (date != null) {
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                myFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                formattedGmtDate = myFormat.format(date);
                return formattedGmtDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentLocalDateTime();
    }

    public static String convertLocalToGmt(String localDateTime) {
        String myFormattedDate;
        // Reverse of convertGmtToLocal: the text is read in the device zone and written in GMT.
        // Unparseable text is returned as given.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = simpleDateFormat.parse(localDateTime);
            if (date != null) {
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                myFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                myFormattedDate = myFormat.format(date);
                return myFormattedDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDateTime;
    }

    /**
     * Great-circle distance via the spherical law of cosines, converted from nautical miles to meters
     */
    public static double distanceInMeters(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        // Spherical law of cosines: the cosine of the central angle, built from both latitudes and
        // the longitude gap.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine just past ±1 for equal or opposite points, and acos would
        // then return NaN; clamping keeps it in range.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = rad2deg(dist);
        // Degrees of arc times 60 gives nautical miles, times 1.1515 statute miles, times 1.609344
        // kilometres, times 1000 metres. One degree along a meridian comes to about 111,190 m.
        dist = dist * 60 * 1.1515f * 1.609344 * 1000;
        return Math.abs(dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    public static String randomAlphanumericId(){
        // 62 symbols (digits, lowercase, uppercase), each of the 32 positions drawn independently.
        String AlphaNumericString = "0123456789" + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int len = 32;
        StringBuilder sb = new StringBuilder(len);
        Random random = new Random();
        for (int i = 0; i < len; i++)
        {
            int index = random.nextInt(AlphaNumericString.length());
            sb.append(AlphaNumericString.charAt(index));
        }
        return sb.toString();
    }

    /**
     * Collects image files under the folder, newest first
     */
    public static ArrayList<File> findImageFiles(File root) {
        ArrayList<File> container = new ArrayList<>();
        try {
            // Walks the tree depth-first with an explicit stack instead of recursion. Folders are
            // pushed, and files are kept when their name ends in one of the three suffixes,
            // compared case-sensitively.
            Stack<File> stack = new Stack<>();
            stack.clear();
            stack.push(root);
            while(!stack.isEmpty()) {
                // listFiles() returns null for a folder that cannot be read. The for loop then
                // throws, and the whole walk falls back to the catch block.
                File[] files = stack.pop().listFiles();
                for(File file: files) {
                    if(file.isDirectory()) stack.push(file);
                    else if (file.getName().endsWith(".fkimg")||
                            file.getName().endsWith(".fking")||
                            file.getName().endsWith(".fkibg")) container.add(file);
                }
            }
            // Newest first by last-modified time. Equal times compare as 0 and keep their scan
            // order, since Collections.sort is stable.
            Collections.sort(container, (o1, o2) -> {
                if (o1.lastModified() > o2.lastModified())	return -1;
                return (o1.lastModified() < o2.lastModified()) ? 1 : 0;
            });
        }catch(Exception e){
            e.printStackTrace();
            // Collection failed, try with main folder
            try{
                // Results from the failed deep walk are dropped, and only files directly in root
                // are collected, with the same suffix test and order. If root itself cannot be
                // listed this also fails, and an empty list is returned.
                container = new ArrayList<>();
                final File[] files = root.listFiles();
                for (final File file: files) {
                    if (!file.isDirectory()) {
                        if(file.getName().endsWith(".fkimg")||
                                file.getName().endsWith(".fking")||
                                file.getName().endsWith(".fkibg")) container.add(file);
                    }
                }
                Collections.sort(container, (o1, o2) -> {
                    if (o1.lastModified() > o2.lastModified())	return -1;
                    return (o1.lastModified() < o2.lastModified()) ? 1 : 0;
                });
            }catch(Exception fe){
                fe.printStackTrace();
            }
        }
        return container;
    }

    public static int countNewImages(FragmentActivity activity, String profileId, long previousSyncDate) {
        File savePath;
        // From API 30 (R) the folder sits in the app's private files directory; older versions use
        // the external storage root. Both paths include the value from ProfileStore.getKidDecoded.
        if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
            savePath = new File(activity.getFilesDir(), "HomeGuard/" + ProfileStore.getKidDecoded(activity, profileId) + "/Images/");
        } else {
            savePath = new File(Environment.getExternalStorageDirectory() + "/HomeGuard/" + ProfileStore.getKidDecoded(activity, profileId) + "/Images/");
        }

        // mkdir creates one level only, so the grandparent, parent and Images folder are made in
        // that order. Each step overwrites the flag, but once a level fails every deeper mkdir
        // fails too. A false flag at the end therefore means the folder could not be made, and 0
        // is returned.
        boolean keyArchiveAvailable = true;
        if (!savePath.getParentFile().getParentFile().exists()) keyArchiveAvailable = savePath.getParentFile().getParentFile().mkdir();
        if (!savePath.getParentFile().exists()) keyArchiveAvailable = savePath.getParentFile().mkdir();
        if (!savePath.exists()) keyArchiveAvailable = savePath.mkdir();
        if (!keyArchiveAvailable) return 0;
        int newImagesCount = 0;
        Stack<File> stack = new Stack<>();
        stack.clear();
        stack.push(savePath);
        while(!stack.isEmpty()) {
            File[] files = stack.pop().listFiles();
            // Unreadable folders are skipped here, unlike in findImageFiles, so one bad folder
            // does not end the count.
            if (files == null) continue;
            // previousSyncDate is compared with File.lastModified(), so it must be epoch
            // milliseconds. Files modified exactly at that moment are not counted.
            for(File file: files) {
                if(file.isDirectory()) stack.push(file);
                else if (file.getName().endsWith(".fkimg")||file.getName().endsWith(".fking")||
                        file.getName().endsWith(".fkibg"))
                    if (file.lastModified() > previousSyncDate) newImagesCount += 1;
            }
        }
        return newImagesCount;
    }

    public static String countryCode(Context context) {
        // Returned when nothing is cached and the country is unknown or missing from the table.
        String result = "999";
        String myCCode = ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.COUNTRY_CODE);
        // A code saved by an earlier match wins, so detection and the table search run only until
        // the first successful match.
        if (myCCode != null) return myCCode;
        String countryIso = detectCountryIso(context);
        if (TextUtils.isEmpty(countryIso)){
            return result;
        }
        // Entries are read as comma-separated fields: the second is compared with the ISO code,
        // and the first is returned and saved. Every entry needs at least two fields. A search
        // with no match saves nothing and runs again on the next call.
        String[] countryCodes = context.getResources().getStringArray(R.array.myCountryCodes);
        for (int i=0; i<countryCodes.length; i+=1) {
            String myCountry = countryCodes[i];
            String[] value = myCountry.split(",");
            if (value[1].trim().equals(countryIso.trim())){
                result = value[0];
                ProfileStore.saveProfileDataKey(context, ProfileStore.DataKey.COUNTRY_CODE, result);
                break;
            }
        }
        return result;
    }

    public static String todayDate() {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Order of the arguments does not matter, because the gap is made absolute. Partial days are
     * dropped, since toDays truncates. Unparseable input gives 0, the same as two equal dates.
     */
    public static long daysBetween(String firstD, String lastD) {
        final String fmt = "yyyy-MM-dd";
        SimpleDateFormat sdfDestination = new SimpleDateFormat(fmt,Locale.ENGLISH);
        sdfDestination.setTimeZone(TimeZone.getDefault());
        try {
            Date startDate = sdfDestination.parse(firstD);
            Date endDate = sdfDestination.parse(lastD);
            long diff = endDate.getTime() - startDate.getTime();
            diff = Math.abs(diff);
            return TimeUnit.MILLISECONDS.toDays(diff);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String detectCountryIso(Context context) {
        // Uses the SIM country first, then the registered network's country, each only when it is
        // two letters long, and returns it uppercase. The network value is not consulted on CDMA
        // phones. The last fallback is the default locale's country, which can be empty.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String simIso = tm.getSimCountryIso();
        if (simIso != null && simIso.length() == 2)
            return simIso.toUpperCase();
        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            String networkIso = tm.getNetworkCountryIso();
            if (networkIso != null && networkIso.length() == 2)
                return networkIso.toUpperCase();
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns the current date and time of the phone
     */
    public static String currentLocalDateTime() {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Returns the current date and time as GMT
     */
    public static String currentUtcDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    public static String formatTime12h(String dateTime) {
        String timeStr = "";
        // Only the time of day survives: 14:05:00 in the input becomes "2:05 PM" in an English
        // locale, with the am/pm marker in the device language. Returns "" when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            final Date date = sdf.parse(dateTime);
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm a", Locale.getDefault());
            timeStr = sdfTime.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Looks up a string resource by name and Base64-decodes its value
     */
    public static String getLocalizedString(Context context, String sid) {
        // Null or empty ids return "" at once instead of looking up a bare "@string/".
        if (sid == null) return "";
        if (sid.isEmpty()) return "";
        String stringId = "@string/" + sid;
        @SuppressLint("DiscouragedApi")
        int localizedId = context.getResources().getIdentifier(stringId, null, context.getPackageName());
        // getIdentifier returns 0 when no string has that name. A found value is passed through
        // base64Decode, so text that is not valid Base64 comes back as stored.
        if (localizedId != 0) return base64Decode(context.getString(localizedId));
        return "";
    }

    public static String currentLanguage() {
        // The default locale's language code, such as "en"; "en" is also the fallback on any
        // failure.
        try {
            Locale current = Locale.getDefault();
            return current.getLanguage();
        } catch (Exception e) {
            return "en";
        }
    }

    /**
     * Reads the click listener set on the view through reflection
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static View.OnClickListener getClickListener(TextView textView) {
        String errorMessage;
        try {
            // Reads View's mListenerInfo field, then the mOnClickListener field of the object it
            // holds. When mListenerInfo holds null, null is returned.
            Class<?> viewClass = Class.forName("android.view.View");
            Field listenerInfoField = viewClass.getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                listenerInfo = listenerInfoField.get(textView);
            }
            Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            if (clickListenerField != null && listenerInfo != null) return (View.OnClickListener) clickListenerField.get(listenerInfo);
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            errorMessage = "No Such Field.";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            errorMessage = "Illegal Access.";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            errorMessage = "Class Not Found.";
        }
        Log.e("Reflection", errorMessage);
        return null;
    }

    public static String formatDateOnly(String rawDateTime) {
        String formattedDate = "";
        // Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" value, or returns "" when the text
        // does not parse in that form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            final Date date = sdf.parse(rawDateTime);
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            formattedDate = sdfDate.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * The account token sent as "token" with the requests: the parent's phone as saved at login.
     */
    public static String getToken() {
        // Uses the application instance from Base as context, so it can be called without an
        // activity.
        return ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PHONE);
    }

    /**
     * The MD5 of the text as 32 lowercase hex digits, used to turn the device id into the account id.
     */
    public static String hashValue(String text) {
        try {
            // Every Java platform must support MD5, so the catch is not expected to run. "%02x"
            // prints each byte unsigned in two digits, -1 becoming "ff", so the result is always
            // 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(Locale.ENGLISH, "%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The CRC-32 of the text.
     */
    public static long checksum(String text) {
        // Hashes the UTF-8 bytes, so equal text always gives equal values. CRC32 returns an
        // unsigned 32-bit value held in a long, from 0 to 4294967295.
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /**
     * Keeps the first character of the name and the domain, e.g. "jane@mail.example" gives
     * "j***@mail.example". Text without '@' is masked whole.
     */
    public static String maskEmail(String email) {
        if (email == null || email.isEmpty()) return "";
        int at = email.indexOf('@');
        // at is -1 when there is no '@' and 0 when the text starts with one, so "@host" also gives
        // "***".
        if (at <= 0) return "***";
        return email.charAt(0) + "***" + email.substring(at);
    }

    /**
     * The URL of an app's icon on the app server.
     */
    public static String getAppIconUrl(Context context, String packageName) {
        // The package name goes into the path as given, with no escaping.
        return "https://api.example/v2/icons/" + packageName + ".png";
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is nothing to show the keyboard for, so the call returns
        // quietly.
        if (focus == null) return;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Starts the app again from its launcher screen in a new task and closes this one.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities before the
            // launcher screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // finish() runs even when no launch intent exists; the activity then just closes.
        activity.finish();
    }

    /**
     * Forgets the signed-in account in memory: the account header and the children shown.
     */
    public static void clearSession(Context context) {
        // Removing the "token" header stops the shared client from sending the old account's
        // token. The static child lists, pending id and position on KidsListFragment are reset, so
        // the next account starts empty.
        Base.authApiClient.client.removeHeader("token");
        KidsListFragment.children.clear();
        KidsListFragment.connectedFlags.clear();
        KidsListFragment.pendingChildId = null;
        KidsListFragment.childPosition = -1;
    }

    /**
     * Click listener that dismisses the snackbar it was built with; showFragmentSnackbar uses it
     * for its hide action.
     */
    public static final class DismissListener implements View.OnClickListener {
        public final Snackbar snackbar;

        public DismissListener(Snackbar snackbar) {
            this.snackbar = snackbar;
        }
        @Override
        public final void onClick(View view) {
            snackbar.dismiss();
        }
    }
}
