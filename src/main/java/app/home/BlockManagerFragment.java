package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.DialogUtils;
import app.family.api.ItemListType;
import app.helpers.DeviceUtils;
import app.ui.Animations;

import app.work.CoroutineErrorHandler;

import co.dorririx.parent.background.UpdateChildrenBlackListsContinuation;
import co.dorririx.parent.manager.ScreenTimeWicklyActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineExceptionHandler;

import model.BlockRule;

import contacts.ContactLookup;

/**
 * Block-rule screen for the pending child. All state is static so the click listeners and the
 * static save and sync methods share it. It is only valid after onCreateView has run.
 */
public class BlockManagerFragment extends Fragment {
    public static ViewItemManager callsManager;
    public static ViewItemManager wordsManager;
    public static ViewItemManager websitesManager;
    public static FragmentActivity activity;
    public static View rootView;
    public static ArrayList<BlockRule> blockList;
    public static ViewItemManager appsManager;
    public static ViewItemManager locationsManager;
    public static ViewItemManager screenManager;

    /**
     * Returns a new list of the rules whose type equals blockType. A rule with a null type never
     * matches, and a null blockType matches nothing. A missing blockList gives an empty list.
     */
    public static ArrayList<BlockRule> getBlocksByType(BlockRule.BlockType blockType) {
        if (blockList == null) {
            return new ArrayList<>();
        }
        ArrayList<BlockRule> arrayList = new ArrayList();
        for (BlockRule next : blockList) {
            BlockRule.BlockType blockType2 = next.type;
            if (!(blockType2 == null || blockType == null || blockType2.compareTo(blockType) != 0)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Stores blockList for the pending child, encrypted under that child's id, both locally and on
     * the server, then runs syncBlocks. An empty list is stored and sent as "".
     */
    public static void saveBlocks() {
        String encrypt;
        if (blockList == null) {
            blockList = new ArrayList<>();
        }
        if (blockList.size() > 0) {
            Gson gson = new Gson();
            FragmentActivity currentActivity = activity;
            // The JSON is encrypted with the child id, so onCreateView must decrypt with the same
            // id.
            String encrypt2 = ContactLookup.encrypt(currentActivity, KidsListFragment.pendingChildId,
                                gson.toJson(blockList)
            );
            ProfileStore.saveBlockValue(currentActivity, KidsListFragment.pendingChildId,
                                        encrypt2
            );
            encrypt = encrypt2;
        } else {
            ProfileStore.saveBlockValue(activity, KidsListFragment.pendingChildId, "");
            encrypt = "";
        }
        // Refresh the children's block lists in the background
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, new CoroutineErrorHandler(CoroutineExceptionHandler.Key),
                  kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> UpdateChildrenBlackListsContinuation.INSTANCE.invoke(continuation)
        );
        RequestParams requestParams = new RequestParams();
        requestParams.put("pID", DeviceUtils.getDeviceId(activity));
        requestParams.put("cID", KidsListFragment.pendingChildId);
        requestParams.put("token", DeviceUtils.getDeviceId(activity));
        // "w" names the saved field and "v" carries the same encrypted value that was just stored
        // locally.
        requestParams.put("w", "b_array");
        requestParams.put("v", encrypt);
        Base.apiClient.post(
                "https://api.example/v2/parent/cR55yaxPYWtdUnKf0al1tLZR5D.php", requestParams,
                new ConfigSaveResponseHandler()
        );
        // syncBlocks adds the browser, social and game rules after this save, so they are not part
        // of the value just sent.
        syncBlocks();
    }

    /**
     * Sends the screen, browser, social and game schedules for the pending child. Does nothing
     * when no child is pending.
     */
    public static void syncBlocks() {
        if (KidsListFragment.pendingChildId != null) {
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, new CoroutineErrorHandler(CoroutineExceptionHandler.Key),
                      kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> UpdateChildrenBlackListsContinuation.INSTANCE.invoke(continuation)
            );
            FragmentActivity currentActivity = activity;
            String pendingChildId = KidsListFragment.pendingChildId;
            if (blockList == null) {
                blockList = new ArrayList<>();
            }
            blockList.removeAll(getBlocksByType(BlockRule.BlockType.BROWSERS));
            blockList.removeAll(getBlocksByType(BlockRule.BlockType.SOCIAL));
            blockList.removeAll(getBlocksByType(BlockRule.BlockType.GAME));
            String screenState = ProfileStore.getKidString(currentActivity,
                                                           ProfileStore.DataKey.BLOCK_SCREEN_,
                                                           pendingChildId
            );
            String screenSchedule;
            // "0" means screen blocking is off and is sent unchanged. A null state is treated as
            // on and builds the schedule.
            if (screenState != null && screenState.equals("0")) {
                screenSchedule = "0";
            } else {
                // Per day "startH:startM,endH:endM", days separated by ';'
                StringBuilder sb = new StringBuilder("");
                // Days 1 to 7 each give "startH:startM,endH:endM", joined by ';' with none after
                // day 7. Example: "22:0,7:30;22:0,7:30;…" with seven entries.
                for (int day = 1; day <= 7; day++) {
                    int startHour = ProfileStore.getKidIntIndexed(currentActivity,
                                                                      pendingChildId,
                                                                      ProfileStore.DataKey.BLOCK_SCREEN_START_H, day
                    );
                    int startMinute = ProfileStore.getKidIntIndexed(currentActivity,
                                                                       pendingChildId,
                                                                       ProfileStore.DataKey.BLOCK_SCREEN_START_M, day
                    );
                    int endHour = ProfileStore.getKidIntIndexed(currentActivity,
                                                                       pendingChildId,
                                                                       ProfileStore.DataKey.BLOCK_SCREEN_END_H, day
                    );
                    int endMinute = ProfileStore.getKidIntIndexed(currentActivity,
                                                                       pendingChildId,
                                                                       ProfileStore.DataKey.BLOCK_SCREEN_END_M, day
                    );
                    sb.append(startHour);
                    sb.append(":");
                    sb.append(startMinute);
                    sb.append(",");
                    sb.append(endHour);
                    sb.append(":");
                    sb.append(endMinute);
                    if (day != 7) {
                        sb.append(";");
                    }
                }
                screenSchedule = sb.toString();
            }
            String browsersState = ProfileStore.getKidString(currentActivity,
                                                             ProfileStore.DataKey.BLOCK_BROWSERS_,
                                                             pendingChildId
            );
            String browsersSchedule;
            // Only "1" enables the rule. Null or any other value sends "0". The rule goes in at
            // index 0, replacing any copy from an earlier call.
            if (browsersState != null && browsersState.equals("1")) {
                BlockRule blockRule = new BlockRule();
                blockRule.type = BlockRule.BlockType.BROWSERS;
                blockRule.startHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_BROWSERS_START_H
                );
                blockRule.startMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_BROWSERS_START_M
                );
                blockRule.endHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_BROWSERS_END_H
                );
                blockRule.endMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_BROWSERS_END_M
                );
                blockList.add(0, blockRule);
                // Here ';' separates start from end, unlike ',' in the screen schedule. Example:
                // 8:0;15:30.
                browsersSchedule = blockRule.startHour + ":" + blockRule.startMinute + ";" + blockRule.endHour + ":"
                        + blockRule.endMinute;
            } else {
                browsersSchedule = "0";
            }
            String socialState = ProfileStore.getKidString(currentActivity,
                                                           ProfileStore.DataKey.BLOCK_SOCIAL_,
                                                           pendingChildId
            );
            String socialSchedule;
            if (socialState != null && socialState.equals("1")) {
                BlockRule blockRule2 = new BlockRule();
                blockRule2.type = BlockRule.BlockType.SOCIAL;
                blockRule2.startHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_SOCIAL_START_H
                );
                blockRule2.startMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_SOCIAL_START_M
                );
                blockRule2.endHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_SOCIAL_END_H
                );
                blockRule2.endMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_SOCIAL_END_M
                );
                // It is inserted at index 0 after the browsers rule, so the list starts with
                // games, then social, then browsers.
                blockList.add(0, blockRule2);
                socialSchedule = blockRule2.startHour + ":" + blockRule2.startMinute + ";" + blockRule2.endHour + ":"
                        + blockRule2.endMinute;
            } else {
                socialSchedule = "0";
            }
            // Defaults to "0" up front instead of in an else branch. The rule is the same as for
            // browsers and social.
            String gamesSchedule = "0";
            String gamesState = ProfileStore.getKidString(currentActivity,
                                                          ProfileStore.DataKey.BLOCK_GAMES_,
                                                          pendingChildId
            );
            if (gamesState != null && gamesState.equals("1")) {
                BlockRule blockRule3 = new BlockRule();
                blockRule3.type = BlockRule.BlockType.GAME;
                blockRule3.startHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_GAMES_START_H
                );
                blockRule3.startMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_GAMES_START_M
                );
                blockRule3.endHour = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_GAMES_END_H
                );
                blockRule3.endMinute = ProfileStore.getKidInt(currentActivity,
                                                                    pendingChildId,
                                                                    ProfileStore.DataKey.BLOCK_GAMES_END_M
                );
                blockList.add(0, blockRule3);
                gamesSchedule = blockRule3.startHour + ":" + blockRule3.startMinute + ";" + blockRule3.endHour + ":"
                        + blockRule3.endMinute;
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("pID", DeviceUtils.getDeviceId(currentActivity));
            requestParams.put("cID", pendingChildId);
            requestParams.put("token", DeviceUtils.getDeviceId(currentActivity));
            requestParams.put("b_screen", screenSchedule);
            requestParams.put("b_browsers", browsersSchedule);
            requestParams.put("b_socials", socialSchedule);
            requestParams.put("b_games", gamesSchedule);
            Base.apiClient.post(
                    "https://api.example/v2/parent/cR56yaxPYWtdUnKf0al1tLZR5D.php", requestParams,
                    new BlockConfigResponseHandler()
            );
        }
    }

    /**
     * Binds each manager row and loads the pending child's stored rules into blockList. For a
     * locked child each row gets a tinted icon and a different click handler.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_manager, viewGroup, false);
        rootView = inflate;
        activity = getActivity();
        // Runs after rootView is assigned. The call does nothing while rootView is null.
        setupScreenManager(activity);
        ViewItemManager viewItemManager = inflate.findViewById(R.id.managerApps);
        appsManager = viewItemManager;
        viewItemManager.setTitle(getString(R.string.block_text_apps));
        appsManager.setIcon(R.drawable.block_apps);
        // getCurrentChild() is used without a null check here and for every row below.
        if (KidsListFragment.getCurrentChild().locked) {
            appsManager.tintIcon();
            appsManager.setOnClickListener(new AppsClickHandler());
        } else {
            appsManager.setOnClickListener(new AppsManagerClickListener());
        }
        ViewItemManager viewItemManager2 = rootView.findViewById(R.id.managerCalls);
        callsManager = viewItemManager2;
        viewItemManager2.setTitle(getString(R.string.block_text_contacts));
        callsManager.setIcon(R.drawable.block_calls);
        if (KidsListFragment.getCurrentChild().locked) {
            callsManager.tintIcon();
            callsManager.setOnClickListener(new CallsClickHandler());
        } else {
            callsManager.setOnClickListener(new CallsManagerClickListener());
        }
        ViewItemManager viewItemManager3 = rootView.findViewById(R.id.managerLocations);
        locationsManager = viewItemManager3;
        viewItemManager3.setTitle(getString(R.string.block_text_location));
        locationsManager.setIcon(R.drawable.location_reports);
        if (KidsListFragment.getCurrentChild().locked) {
            locationsManager.tintIcon();
            locationsManager.setOnClickListener(new LocationsClickHandler());
        } else {
            locationsManager.setOnClickListener(new LocationsManagerClickListener());
        }
        ViewItemManager viewItemManager4 = rootView.findViewById(R.id.managerWebsites);
        websitesManager = viewItemManager4;
        viewItemManager4.setTitle(getString(R.string.block_text_websites));
        websitesManager.setIcon(R.drawable.block_web);
        if (KidsListFragment.getCurrentChild().locked) {
            websitesManager.tintIcon();
            websitesManager.setOnClickListener(new WebsitesClickListener());
        } else {
            websitesManager.setOnClickListener(new WebsitesManagerClickListener());
        }
        ViewItemManager viewItemManager5 = rootView.findViewById(R.id.managerWordsView);
        wordsManager = viewItemManager5;
        viewItemManager5.setTitle(getString(R.string.block_word_title));
        wordsManager.setIcon(R.drawable.foul_words);
        // The words row has the same handler whether or not the child is locked.
        wordsManager.setOnClickListener(new WordsClickListener());
        // Without a pending child, blockList keeps its previous contents.
        if (KidsListFragment.pendingChildId == null) {
            return rootView;
        }
        FragmentActivity activity = getActivity();
        String pendingChildId = KidsListFragment.pendingChildId;
        String encryptedSafeString = ProfileStore.getBlockValue(activity, pendingChildId);
        ArrayList<BlockRule> blockRules;
        String blockListJson = ContactLookup.lookupName(activity, pendingChildId, encryptedSafeString);
        // A null result, an empty string and the text "null" all give an empty list. JSON that
        // fails to parse also does, after its stack trace is printed.
        if (blockListJson == null) {
            blockRules = new ArrayList<>();
        } else if (blockListJson.equalsIgnoreCase("null") || blockListJson.isEmpty()) {
            blockRules = new ArrayList<>();
        } else {
            try {
                blockRules = new Gson().fromJson(blockListJson, new ItemListType().getType());
            } catch (Exception e) {
                e.printStackTrace();
                blockRules = new ArrayList<>();
            }
        }
        blockList = blockRules;
        return rootView;
    }

    /**
     * Appends and saves at once, so every add posts to the server and runs a sync.
     */
    public static void addBlock(BlockRule blockRule) {
        if (blockList == null) {
            blockList = new ArrayList<>();
        }
        blockList.add(blockRule);
        saveBlocks();
    }

    /**
     * Does nothing until onCreateView has set rootView. For a locked child the row only opens the
     * info dialog.
     */
    public static void setupScreenManager(final Context context) {
        if (rootView != null) {
            ViewItemManager viewItemManager = rootView.findViewById(R.id.managerScreenView);
            screenManager = viewItemManager;
            viewItemManager.setTitle(context.getString(R.string.screen_title_));
            screenManager.setIcon(R.drawable.time);
            if (KidsListFragment.getCurrentChild().locked) {
                screenManager.tintIcon();
                screenManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ImageView icon = screenManager.getIcon();
                        Animations.playClickInContext(context, icon);
                        DialogUtils.showInfoDialog(context);
                    }
                });
                // For a locked child the on/off info text is never set.
                return;
            }
            String pendingChildId = KidsListFragment.pendingChildId;
            String screenState = ProfileStore.getKidString(context, ProfileStore.DataKey.BLOCK_SCREEN_,
                                                   pendingChildId
            );
            // "1" shows the turned-on text and any other value the off text. Null leaves the info
            // unchanged.
            if (screenState != null) {
                screenManager.setInfo(screenState.equals("1") ? context.getString(R.string.screen_time_turn_on) : context.getString(R.string.screen_off));
            }
            screenManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ImageView icon = screenManager.getIcon();
                    Animations.playClickInContext(context, icon);
                    context.startActivity(new Intent(context, ScreenTimeWicklyActivity.class));
                }
            });
        }
    }
}
