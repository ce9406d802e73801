package co.dorririx.parent.background;

import android.app.Notification;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spanned;

import background.FeedResponseHandler;
import background.OldImagesCleaner;

import co.dorririx.parent.main.WindowActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

import contacts.ContactLookup;

import app.helpers.AnalyticsTracker;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;

import model.FeedItem;

import app.experiments.NotificationHelper;

import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.crypto.ProfileStore;

import app.handlers.ActionRunnable;

import app.family.api.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeedsService extends Service {
    public static final int UNSET = 0;
    public RequestParams requestParams = null;
    public int lastSecond = 0;
    public boolean scheduled = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (FeedsService.this.requestParams.has("cIDs") && FeedsService.this.requestParams.has("token") && FeedsService.this.requestParams.has("pID") && FeedsService.this.requestParams.has("dt")) {
                Base.apiClient.post("https://api.example/v2/safekids_a/OpgD4dqnljU1f8jU6mj1N6ChVXGx4CvA7b91.php", FeedsService.this.requestParams, new FeedResponseHandler(FeedsService.this));
            } else {
                FeedsService.this.requestParams = new RequestParams();
                FeedsService.this.requestParams.put("pID", DeviceUtils.getDeviceId(FeedsService.this));
                FeedsService.this.requestParams.put("token", ProfileStore.getProfileDataKey(FeedsService.this, ProfileStore.DataKey.PHONE));
                FeedsService.this.requestParams.put("dt", ProfileStore.getFeedsUpdate(FeedsService.this));
                FeedsService.this.requestParams.put("cIDs", ProfileStore.getCids(FeedsService.this));
                FeedsService.this.schedulePoll(30000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isForegrounds = false;
            for (int i = 0; i < 10; i++) {
                if (AppUtils.deviceCodenames[i].equalsIgnoreCase(Build.DEVICE)) {
                    isForegrounds = true;
                    break;
                }
            }
            if (isForegrounds) {
                startForeground(200, new Notification.Builder(this, "SERVICES_22").build());
            }
        }
        this.requestParams = new RequestParams();
        this.requestParams.put("pID", DeviceUtils.getDeviceId(this));
        this.requestParams.put("token", ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE));
        this.requestParams.put("dt", ProfileStore.getFeedsUpdate(this));
        this.requestParams.put("cIDs", ProfileStore.getCids(this));
        if (!this.scheduled) {
            schedulePoll(3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        if (this.scheduled) {
            this.scheduled = false;
            this.handler.removeCallbacks(this.pollTask);
        }
        // Ask the restart receivers to bring the service back
        Intent broadcastIntent = new Intent("YouWillNeverKillMe");
        List<ResolveInfo> list = getPackageManager().queryBroadcastReceivers(broadcastIntent, 0);
        if (list.size() == 0) {
            sendBroadcast(broadcastIntent);
            return;
        }
        for (ResolveInfo rInfo : list) {
            Intent intentf = new Intent(broadcastIntent);
            intentf.setComponent(new ComponentName(rInfo.activityInfo.applicationInfo.packageName, rInfo.activityInfo.name));
            sendBroadcast(intentf);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Handler().postDelayed(new ActionRunnable(2, this), 150L);
        if (this.requestParams == null) {
            this.requestParams = new RequestParams();
            this.requestParams.put("pID", DeviceUtils.getDeviceId(this));
            this.requestParams.put("token", ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE));
            this.requestParams.put("dt", ProfileStore.getFeedsUpdate(this));
        }
        if (this.requestParams.has("cIDs")) {
            this.requestParams.remove("cIDs");
            this.requestParams.put("cIDs", ProfileStore.getCids(this));
        }
        if (!this.scheduled) {
            schedulePoll(3000);
        }
        return 1;
    }

    public void schedulePoll(int delay) {
        this.scheduled = true;
        this.handler.postDelayed(this.pollTask, delay);
    }

    // Renames the image to the flagged extension, retrying later while it has not arrived yet
    public void moveImage(String cId, String name) {
        boolean result;
        File imgFolder;
        if (Build.VERSION.SDK_INT >= 30) {
            imgFolder = new File(getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(this, cId) + "/Images/");
        } else {
            imgFolder = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(this, cId) + "/Images/");
        }

        if (!imgFolder.getParentFile().getParentFile().exists()) {
            result = imgFolder.getParentFile().getParentFile().mkdir();
        } else {
            result = true;
        }
        if (!imgFolder.getParentFile().exists()) {
            result = imgFolder.getParentFile().mkdir();
        }

        if (!imgFolder.exists()) {
            result = imgFolder.mkdir();
        }
        if (result) {
            File sourceFile = new File(imgFolder + "/" + name);
            File targetFile = new File(imgFolder + "/" + name.replace(".fkimg", ".fkibg"));
            if (!isInsideFolder(imgFolder, sourceFile) || !isInsideFolder(imgFolder, targetFile)) {
                return;
            }
            if (sourceFile.exists()) {
                sourceFile.renameTo(targetFile);
            } else {
                new Handler().postDelayed(new FileMoveTask(sourceFile, targetFile), 7000);
            }

        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static void handleFeed(FeedsService context, FeedItem feed) {
        Intent targetIntent;
        CharSequence message;
        String info = "";
        int res;

        switch (feed.type) {
            case "NEW_CHILD":
                // A child's device was just paired: the main screen shows the validation dialog on its next resume.
                Base.preferences.putString("key_connecting_child_name", AppUtils.base64Decode(feed.data));
                return;
            case "SHUTDOWN":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.SHUTDOWN)) {
                    targetIntent = new Intent();
                    res = R.string.feed_shutdown;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "NEW_PH":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                if (AppUtils.base64Decode(feed.data).contains("::")) {
                    String[] str = AppUtils.base64Decode(feed.data).split("::");
                    String packageName = str[0];
                    String activityName = str[1];

                    NotificationHelper.showAlert(activityName, packageName, "NEW_PH");
                    return;
                }
                NotificationHelper.showAlert(AppUtils.base64Decode(feed.data), "ee", "NEW_PH");
                return;
            case "BATTEY_15":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BATTEY_15)) {
                    targetIntent = null;
                    res = R.string.feed_battery_low_15;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "BATTEY_5":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BATTEY_5)) {
                    targetIntent = null;
                    res = R.string.feed_battery_low_5;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "ERR_REG":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                NotificationHelper.showAlert(feed.data, "", "ERR_REG");
                return;
            case "DATA_MOBILE":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.DATA_MOBILE)) {
                    String message4 = feed.data.replace(",", "\n");
                    targetIntent = new Intent();
                    res = R.string.feed_data_mobile;
                    message = message4;
                    break;
                } else {
                    return;
                }
            case "WHATSAPP_MSG":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.UNKNOWN_SMS)) {
                    String[] num = feed.data.split(",");
                    String num2 = ContactLookup.lookupName(context, feed.cid, num[0]);
                    String num3 = ContactLookup.lookupName(context, feed.cid, num[1]);
                    targetIntent = new Intent();
                    res = R.string.feed_unknown_sms;
                    info = num3;
                    message = num2;
                    break;
                } else {
                    return;
                }
            case "UNKNOWN_SMS":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.UNKNOWN_SMS)) {
                    String[] sms = feed.data.split(",");
                    if (sms.length > 0) {
                        String smsMessage = ContactLookup.lookupName(context, feed.cid, sms[1]);
                        String smsInfo = ContactLookup.lookupName(context, feed.cid, sms[0]);
                        targetIntent = new Intent();
                        res = R.string.feed_unknown_sms;
                        info = smsInfo;
                        message = smsMessage;
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "GPS":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.GPS)) {
                    boolean flag = feed.data.equals("false");
                    targetIntent = new Intent();
                    res = flag ? R.string.feed_gps_disconnected : R.string.feed_gps_connected;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "ICON":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                String imgName = feed.data.substring(0, feed.data.indexOf("."));
                String imgSize = feed.data.substring(feed.data.indexOf(".") + 1, feed.data.length());
                FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(context), "icons"), imgName, new String[]{imgSize});
                return;
            case "PWD":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                NotificationHelper.showAlert(AppUtils.base64Decode(feed.cid), "", "PWD");
                return;
            case "REPLY1":
                String reply = feed.data;
                if (reply != null && !reply.isEmpty()) {
                    Intent replyIntent = new Intent(context, WindowActivity.class);
                    replyIntent.putExtra("cID", feed.cid);
                    replyIntent.putExtra("reply", feed.data);
                    replyIntent.putExtra("window", "feedback");
                    replyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    replyIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(replyIntent);
                }
                return;
            case "LOCATION":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                Intent pickIntent = new Intent(context, WindowActivity.class);
                pickIntent.putExtra("cID", feed.cid);
                pickIntent.putExtra("location", feed.data);
                pickIntent.putExtra("window", "pick");
                pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pickIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(pickIntent);
                try {
                    Uri locationSound = Uri.parse("android.resource://" + context.getPackageName() + "/2131755046");
                    RingtoneManager.getRingtone(context.getApplicationContext(), locationSound).play();
                    return;
                } catch (Exception error4) {
                    error4.printStackTrace();
                    return;
                }
            case "SS_ACS":
                String message22 = context.getString(R.string.accessibility_permission_off_go_enable);
                targetIntent = null;
                res = R.string.accessibility_access_turn_off;
                message = message22;
                break;
            case "NT_ACS":
                String message23 = context.getString(R.string.notification_access_msg);
                targetIntent = null;
                res = R.string.notification_access_turn_off;
                message = message23;
                break;
            case "ACC_UAA":
                String message24 = context.getString(R.string.usage_access_turn_off_msg);
                targetIntent = null;
                res = R.string.usage_access_turn_off_;
                message = message24;
                break;
            case "ACC_UA":
                String message25 = context.getString(R.string.usage_access_turn_off_msg);
                targetIntent = null;
                res = R.string.usage_access_turn_off;
                message = message25;
                break;
            case "REM_APP":
                String message32 = context.getString(R.string.feed_try_to_remove_app_text);
                targetIntent = null;
                res = R.string.feed_try_to_remove_app_title;
                message = message32;
                break;
            case "REM_CHILD":
                targetIntent = null;
                res = R.string.delete_child_successfully;
                message = "";
                break;
            case "WHATSAPP_CALL":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.UNKNOWN_CALL)) {
                    String message5 = ProfileStore.getContact(context, ContactLookup.lookupName(context, feed.cid, feed.data), feed.cid);
                    if (message5.isEmpty()) {
                        String num22 = ContactLookup.lookupName(context, feed.cid, feed.data);
                        targetIntent = new Intent();
                        res = R.string.feed_unknown_call;
                        message = num22;
                        break;
                    } else {
                        targetIntent = new Intent();
                        res = R.string.feed_unknown_call;
                        message = message5;
                        break;
                    }
                } else {
                    return;
                }
            case "UNKNOWN_CALL":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.UNKNOWN_CALL)) {
                    String[] call = feed.data.split(",");
                    if (call.length > 0) {
                        message = ContactLookup.lookupName(context, feed.cid, call[0]);
                        info = call[1];
                        targetIntent = new Intent();
                        res = R.string.feed_unknown_call;
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "BOOT":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BOOT)) {
                    targetIntent = new Intent();
                    res = R.string.feed_boot;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "NEW_CONTACT":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.NEW_CONTACT)) {
                    String message6 = ContactLookup.lookupName(context, feed.cid, feed.data);
                    targetIntent = new Intent();
                    res = R.string.feed_new_contact;
                    message = message6;
                    break;
                } else {
                    return;
                }
            case "NEW_CHAT":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.NEW_CHAT)) {
                    String[] text = feed.data.split(",");
                    if (text.length >= 1) {
                        String message7 = AppUtils.base64Decode(text[0]) + ": " + ContactLookup.lookupName(context, feed.cid, text[1]);
                        targetIntent = new Intent();
                        res = R.string.feed_new_chat;
                        message = message7;
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "NEW_APP":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.NEW_APP)) {
                    String message8 = ContactLookup.lookupName(context, feed.cid, feed.data.split(",")[0]);
                    targetIntent = new Intent();
                    res = R.string.feed_new_app;
                    message = message8;
                    break;
                } else {
                    return;
                }
            case "BLOCK_CALL":
                String message9 = ContactLookup.lookupName(context, feed.cid, feed.data);
                String message10 = AppUtils.base64Decode(ProfileStore.getContact(context, message9, feed.cid));
                if (message10.isEmpty()) {
                    targetIntent = new Intent();
                    res = R.string.notification_block_call;
                    message = message9;
                    break;
                } else {
                    targetIntent = new Intent();
                    res = R.string.notification_block_call;
                    message = message10;
                    break;
                }
            case "BLOCK_UP":
                int sec = Calendar.getInstance().get(Calendar.SECOND);
                if (context.lastSecond != sec) {
                    String message11 = context.getString(R.string.notification_block_update);
                    NotificationHelper.showFeedForResTitle(feed, R.string.activity_title, message11, "", null);
                    context.lastSecond = sec;
                }
                return;
            case "BLOCK_WTS":
                String message12 = ContactLookup.lookupName(context, feed.cid, feed.data);
                String message13 = AppUtils.base64Decode(ProfileStore.getContact(context, message12, feed.cid));
                if (message13.isEmpty()) {
                    targetIntent = new Intent();
                    res = R.string.notification_block_call;
                    message = message12;
                    break;
                } else {
                    targetIntent = new Intent();
                    res = R.string.notification_block_call;
                    message = message13;
                    break;
                }
            case "BLOCK_WEB":
                String message14 = ContactLookup.lookupName(context, feed.cid, feed.data);
                targetIntent = new Intent();
                res = R.string.notification_block_web;
                message = message14;
                break;
            case "BLOCK_LOC":
                String info2 = context.getString(R.string.notification_block_location);
                NotificationHelper.showFeedNotification(10000, feed, info2, ContactLookup.lookupName(context, feed.cid, feed.data), "", null);
                return;
            case "BAD_SITE":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BAD_SITE)) {
                    String site = ContactLookup.lookupName(context, feed.cid, feed.data);
                    NotificationHelper.showFeedForResTitle(feed, R.string.feed_bad_site, NotificationHelper.toSpanned(site), "", new Intent());
                    AnalyticsTracker.trackFoulEvent("Bad Site", site);
                    return;
                } else {
                    return;
                }
            case "BAD_WORD":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BAD_WORD)) {
                    String[] text2 = feed.data.split(",");
                    String word;
                    if (text2.length > 2) {
                        String contact = AppUtils.base64Decode(ProfileStore.getContact(context, ContactLookup.lookupName(context, feed.cid, text2[1]), feed.cid));
                        Spanned message17 = contact.isEmpty()
                                ? NotificationHelper.toSpanned(ContactLookup.lookupName(context, feed.cid, text2[1]) + ": " + ContactLookup.lookupName(context, feed.cid, text2[2]))
                                : NotificationHelper.toSpanned(contact + ": " + ContactLookup.lookupName(context, feed.cid, text2[2]));
                        String message18 = AppUtils.base64Decode(text2[0]);
                        NotificationHelper.showFeedForResTitle(feed, R.string.feed_bad_word, message17, message18, new Intent());
                        AnalyticsTracker.trackFoulEvent("Bad Word", ContactLookup.lookupName(context, feed.cid, text2[2]));
                        word = text2[2];
                    } else {
                        String message19 = ContactLookup.lookupName(context, feed.cid, text2[1]);
                        NotificationHelper.showFeedForResTitle(feed, R.string.feed_bad_word, NotificationHelper.toSpanned(message19), AppUtils.base64Decode(text2[0]), new Intent());
                        AnalyticsTracker.trackFoulEvent("Bad Word", ContactLookup.lookupName(context, feed.cid, text2[1]));
                        word = text2[1];
                    }
                    // Record the first listed word that matches the reported one
                    String badWord = ContactLookup.lookupName(context, feed.cid, word);
                    ArrayList<String> words = Base.getBadWords(feed.cid);
                    for (int index = 0; index < words.size(); index++) {
                        String listed = AppUtils.base64Decode(words.get(index)).toLowerCase();
                        if (listed.equalsIgnoreCase(badWord.toLowerCase()) || listed.contains(badWord.toLowerCase())
                                || badWord.toLowerCase().contains(listed)) {
                            ProfileStore.registerBadWord(context, feed.cid, words.get(index));
                            return;
                        }
                    }
                    return;
                } else {
                    return;
                }
            case "BAD_WORD_2":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.BAD_WORD)) {
                    String[] image = feed.data.split(",");
                    if (image.length >= 2) {
                        context.moveImage(feed.cid, image[0]);
                        String message33 = context.getString(R.string.panel_images) + ": " + ContactLookup.lookupName(context, feed.cid, image[1]);
                        message = NotificationHelper.toSpanned(message33);
                        targetIntent = new Intent();
                        res = R.string.feed_bad_word;
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "REBOOT":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.REBOOT)) {
                    targetIntent = new Intent();
                    res = R.string.feed_reboot;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "ADMIN_ON":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.ADMIN_ON)) {
                    targetIntent = null;
                    res = R.string.feed_admin_on;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "ADMIN_OFF":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.ADMIN_OFF)) {
                    targetIntent = null;
                    res = R.string.feed_admin_off;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "EXIT_SCHOOL":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.LOCATION_SCHOOL)) {
                    targetIntent = new Intent();
                    res = R.string.feed_exit_school;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "CALL_UP_10":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.CALL_UP_10) && !feed.data.isEmpty()) {
                    String[] name = feed.data.split(",");
                    if (name.length > 0) {
                        String data = ContactLookup.lookupName(context, feed.cid, name[0]);
                        String contactName = ProfileStore.getContact(context, data, feed.cid);
                        if (contactName.isEmpty()) {
                            info = name[1];
                            targetIntent = new Intent();
                            res = R.string.feed_call_up_10;
                            message = data;
                            break;
                        } else {
                            message = AppUtils.base64Decode(contactName);
                            info = name[1];
                            targetIntent = new Intent();
                            res = R.string.feed_call_up_10;
                            break;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "CALL_UP_30":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.CALL_UP_30) && !feed.data.isEmpty()) {
                    String[] name2 = feed.data.split(",");
                    if (name2.length > 0) {
                        String data2 = ContactLookup.lookupName(context, feed.cid, name2[0]);
                        String contactName2 = ProfileStore.getContact(context, data2, feed.cid);
                        if (contactName2.isEmpty()) {
                            info = name2[1];
                            targetIntent = new Intent();
                            res = R.string.feed_call_up_30;
                            message = data2;
                            break;
                        } else {
                            message = AppUtils.base64Decode(contactName2);
                            info = name2[1];
                            targetIntent = new Intent();
                            res = R.string.feed_call_up_30;
                            break;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case "PRIVATE_CALL":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.UNKNOWN_CALL)) {
                    targetIntent = new Intent();
                    res = R.string.feed_unknown_call;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "AIRPORT":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.AIRPORT)) {
                    String message28 = feed.data.replace(",", "\n");
                    targetIntent = new Intent();
                    res = R.string.feed_airport;
                    message = message28;
                    break;
                } else {
                    return;
                }
            case "UP_APP":
                String[] params2 = feed.data.split(":");
                if (params2.length > 1) {
                    ProfileStore.saveCacheFlag(context, feed.cid, AppUtils.base64Decode(params2[0]), Boolean.valueOf(AppUtils.base64Decode(params2[1])).booleanValue());
                    return;
                }
                return;
            case "UPDATE":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                String[] params3 = feed.data.split(",");
                if (params3.length == 2) {
                    try {
                        String notificationTitle2 = params3[0];
                        if (notificationTitle2.equals("FAMILY_KEEPER") && !String.valueOf(430).equals(params3[1])) {
                            String text2 = context.getString(R.string.koala_update_message);
                            Intent intentf2 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName()));
                            NotificationHelper.showFeedForResTitle(new FeedItem(feed.type, feed.data), R.string.koala_update_title, text2, "", intentf2);
                            return;
                        }
                        return;
                    } catch (Exception error2) {
                        error2.printStackTrace();
                        TextFilter.logException(error2);
                        return;
                    }
                }
                return;
            case "ENTER_HOME":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.LOCATION_HOME)) {
                    targetIntent = new Intent();
                    res = R.string.feed_enter_home;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "ENTER_SCHOOL":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.LOCATION_SCHOOL)) {
                    targetIntent = new Intent();
                    res = R.string.feed_enter_school;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "EXIT_HOME":
                if (ProfileStore.getSettingKey(context, FeedItem.FeedType.LOCATION_HOME)) {
                    targetIntent = new Intent();
                    res = R.string.feed_exit_home;
                    message = "";
                    break;
                } else {
                    return;
                }
            case "LOST_CHILD":
                String message29 = context.getString(R.string.feed_last_seen) + " " + feed.data;
                targetIntent = null;
                res = R.string.feed_lost_child;
                message = message29;
                break;
            case "INFO":
                if (AppUtils.base64Decode(feed.data).startsWith("Support")) {
                    String message30 = AppUtils.base64Decode(feed.data);
                    targetIntent = null;
                    res = R.string.feed_info;
                    message = message30;
                    break;
                } else {
                    return;
                }
            case "RATE":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                String[] text3 = feed.data.split(",");
                String text4 = text3[0];
                String activity = AppUtils.base64Decode(text3[1]);
                ((ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), activity));
                NotificationHelper.showAlert(activity, "Rate: " + text4, "RATE");
                return;
            case "_IMG":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);

                CoroutineDownloadImagesWorker.ImageDownloadCompanion.enqueueImageDownload(Base.getInstance(), feed.data, feed.cid, false);

                OldImagesCleaner.clearOldImages();
                return;
            case "S.O.S":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                try {
                    AudioManager audioManager = (AudioManager) context.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setRingerMode(2);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                // Raise the music stream volume step by step
                try {
                    AudioManager audioManager2 = (AudioManager) context.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                    audioManager2.adjustStreamVolume(3, 1, 1);
                } catch (Exception e222) {
                    e222.printStackTrace();
                }
                Intent intentf3 = new Intent(context, WindowActivity.class);
                intentf3.putExtra("cID", feed.cid);
                intentf3.putExtra("location", AppUtils.base64Decode(feed.data));
                intentf3.putExtra("window", "sos");
                intentf3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentf3.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intentf3);
                try {
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm2);
                    MediaPlayer mp = new MediaPlayer();
                    mp.setDataSource(context, uri);
                    mp.prepare();
                    mp.start();
                    return;
                } catch (Exception error3) {
                    error3.printStackTrace();
                    return;
                }
            case "BAD_IMG":
                CoroutineDownloadImagesWorker.ImageDownloadCompanion.enqueueImageDownload(Base.getInstance(), feed.data, feed.cid, true);

                String text5 = context.getString(R.string.bad_image_notifi_text, ProfileStore.getKidDecoded(context, feed.cid));
                NotificationHelper.showFeedForResTitle(feed, R.string.bad_image_notifi_title, text5, "", new Intent());
                AnalyticsTracker.trackSingleEvent("Bad Image", "Bad Image");
                return;
            case "PRMSN":
                String message31 = context.getString(R.string.feed_dis_permission_title, AppUtils.base64Decode(feed.data));
                String info3 = context.getString(R.string.feed_dis_permission_text);
                NotificationHelper.showFeedWithTitle(feed, message31, info3, "", null);
                return;
            case "CLR_CIDS":
                AnalyticsTracker.trackSingleEvent("notification", feed.type);
                ProfileStore.saveCids(context, "");
                if (context.requestParams.has("cIDs")) {
                    context.requestParams.remove("cIDs");
                    return;
                }
                return;
            case "Admin_Pin":
                String text6 = context.getString(R.string.feed_admin_pin_text) + feed.data;
                targetIntent = new Intent();
                res = R.string.feed_admin_pin_title;
                message = text6;
                break;
            default:
                return;
        }
        NotificationHelper.showFeedForResTitle(feed, res, message, info, targetIntent);
    }
}
