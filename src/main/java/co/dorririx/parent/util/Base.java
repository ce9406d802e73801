package co.dorririx.parent.util;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import app.billing.BillingManager;
import co.dorririx.parent.background.AppLifecycleObserver;
import app.experiments.ABTestConfig;
import app.experiments.ConfigFetchListener;
import app.experiments.IterableInitCoroutineKt;
import app.analytics.AnalyticsConfig;
import app.helpers.CrashHandler;
import app.helpers.RemoteConfigListener;
import app.helpers.MigrationV365Handler;
import app.helpers.MigrationV369Handler;
import app.crypto.ProfileStore;
import app.network.ApiService;
import app.network.HttpClient;
import app.prefs.SharedPrefsStore;
import app.ui.NetworkReceiver;
import contacts.ContactLookup;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import model.BlockRule;

/**
 * The Application: builds the shared objects every screen and service reads (fonts, preferences,
 * HTTP clients, billing, handlers) when the process starts.
 */
public class Base extends Application implements Configuration.Provider {

    private static Base instance;

    public static Typeface boldTypeface;
    public static Typeface mediumTypeface;
    public static Typeface regularTypeface;

    public static SharedPrefsStore preferences;
    /** The loopj client for requests without the account header. */
    public static HttpClient apiClient;
    /** The loopj client that carries the account's "token" header once it is set. */
    public static HttpClient authApiClient;
    /** The Retrofit side (ApiProvider's gateway). */
    public static ApiService apiRepository;
    public static BillingManager sessionTracker;

    public static Handler mainHandler;
    public static NotificationManager notificationManager;
    public static FirebaseAnalytics firebaseAnalytics;
    public static DisplayImageOptions imageOptions;

    /** Words that count as bad for every child, beside each child's own word rules. */
    public static final ArrayList<String> uniqueStrings = new ArrayList<>();

    public static Base getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.otf");
        mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");

        preferences = new SharedPrefsStore(this);
        apiClient = new HttpClient();
        authApiClient = new HttpClient();
        apiRepository = new ApiService(apiClient, preferences);
        sessionTracker = new BillingManager(apiRepository);
        // Play Billing connects at start: its purchase lists feed the premium state, the purchase reports and the promo.
        sessionTracker.connect(this);

        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imageOptions).build());

        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Crashes go to the analytics collector, then to the runtime's own handler (CrashHandler keeps it).
        Thread.UncaughtExceptionHandler runtimeHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (runtimeHandler != null && !(runtimeHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        // The crash reports the last run stored are sent now: building the tracker flushes the event queue.
        AnalyticsConfig.createSink(this, AnalyticsConfig.createReporter(this));
        // Foreground and background times of the app, as analytics events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleObserver.INSTANCE);
        // The A/B tests are read again when the remote config fetch completes.
        ABTestConfig.INSTANCE.getRemoteConfig().fetchAndActivate()
                .addOnCompleteListener(new ConfigFetchListener(new RemoteConfigListener()));
        // The Iterable user: session by device id, install event, quiet hours, A/B tests.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> IterableInitCoroutineKt.initIterableUser(preferences, cont));

        // The data migrations of v365 (email) and v369 (connected children flag) run at every start.
        BuildersKt.launch(GlobalScope.INSTANCE, new MigrationV365Handler(CoroutineExceptionHandler.Key), CoroutineStart.DEFAULT,
                (scope, cont) -> MigrateDataCoroutineKt.MigrateDataCoroutine(cont));
        BuildersKt.launch(GlobalScope.INSTANCE, new MigrationV369Handler(CoroutineExceptionHandler.Key), CoroutineStart.DEFAULT,
                (scope, cont) -> MigrateConnectedChildrenCoroutineKt.MigrateConnectedChildrenCoroutine(cont));
    }

    /** WorkManager starts on demand with this (library manifests, and so its initializer, are not merged). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /** The words of the child's word rules (as stored, Base64), or an empty list. */
    public static ArrayList<String> getBadWords(String cid) {
        ArrayList<String> words = new ArrayList<>();
        if (cid == null) {
            return words;
        }
        String json = ContactLookup.lookupName(instance, cid, ProfileStore.getBlockValue(instance, cid));
        if (json == null || json.isEmpty()) {
            return words;
        }
        ArrayList<BlockRule> rules = new Gson().fromJson(json, new TypeToken<ArrayList<BlockRule>>() {
        }.getType());
        if (rules != null) {
            for (BlockRule rule : rules) {
                if (rule.type == BlockRule.BlockType.WORD) {
                    words.add(rule.name);
                }
            }
        }
        return words;
    }
}
