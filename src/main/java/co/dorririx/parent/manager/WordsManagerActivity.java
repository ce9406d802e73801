/*
 * Shows the blocked words for the child in KidsListFragment.pendingChildId and lets a premium user
 * open a dialog to add or remove a word. onCreate stores the views in static fields, so the static
 * refreshWordList and showWordDialog reach them through instance, and onCreate must run before
 * either is called. Each add and remove action has two buttons, one in the list layout and one in
 * the empty layout, and both pairs share the same two listeners, which check Premium.isPremium
 * first. showWordDialog resets pendingWord to a blank WORD rule and gives the text field to
 * WordsAddClickListener together with the add/remove flag. refreshWordList merges the WORD rules
 * from BlockManagerFragment with a per-child JSON list and switches between the list layout and
 * the empty layout.
 */
package co.dorririx.parent.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import model.BlockRule;
import app.callbacks.KidsListFragment;
import contacts.ContactLookup;
import app.crypto.ProfileStore;
import app.family.api.ItemListType;
import app.helpers.Navigator;
import app.home.BlockManagerFragment;
import app.netstate.NoNetworkActivity;
import app.ui.Animations;
import app.ui.FontUtils;
import app.ui2.BlockAdapter;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;


import parent.listeners.BlockWordTextWatcher;
import parent.listeners.DismissDialogListenerB;
import parent.listeners.WordsAddClickListener;

import java.util.ArrayList;

public class WordsManagerActivity extends NoNetworkActivity {
    /**
     * True between onStart and onStop.
     */
    public static boolean visible;
    /**
     * Blank WORD rule created anew by each showWordDialog call.
     */
    public BlockRule pendingWord;
    /**
     * Static view references are set in onCreate and read by refreshWordList.
     */
    public static ListView wordList;
    public static WordsManagerActivity instance;
    public static RelativeLayout emptyLayout;
    public static TextView blockedTitle;
    public static Button addButton;
    public static Button removeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_word);
        instance = this;

        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.block_word_title));

        WordsManagerActivity.wordList = findViewById(R.id.listView);

        WordsManagerActivity.blockedTitle = findViewById(R.id.textBlockedTitle);
        WordsManagerActivity.blockedTitle.setTypeface(Base.boldTypeface);
        TextView textView2 = findViewById(R.id.textView2);
        textView2.setTypeface(Base.boldTypeface);
        WordsManagerActivity.emptyLayout = findViewById(R.id.layoutEmpty);
        // famAdd and famRemove belong to the list layout and are the buttons refreshWordList shows
        // and hides; famAdd2 and famRemove2 share the same listeners but are not toggled here.
        WordsManagerActivity.addButton = findViewById(R.id.famAdd);
        WordsManagerActivity.addButton.setTypeface(Base.boldTypeface);
        WordsManagerActivity.addButton.setOnClickListener(addClickListener);
        WordsManagerActivity.removeButton = findViewById(R.id.famRemove);
        WordsManagerActivity.removeButton.setTypeface(Base.boldTypeface);
        WordsManagerActivity.removeButton.setOnClickListener(removeClickListener);
        Button main_add = findViewById(R.id.famAdd2);
        main_add.setTypeface(Base.boldTypeface);
        main_add.setOnClickListener(addClickListener);
        Button main_remove = findViewById(R.id.famRemove2);
        main_remove.setTypeface(Base.boldTypeface);
        main_remove.setOnClickListener(removeClickListener);

        // Runs after every static view is bound, since refreshWordList dereferences each of them.
        WordsManagerActivity.refreshWordList();
    }

    public final View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the premium check returns false, the subscriptions screen opens instead of the word dialog.
            if (!app.billing.Premium.isPremium(WordsManagerActivity.instance)){
                Bundle trackerData = new Bundle();
                trackerData.putString("SOURCE", "word_mng_remove_word");
                Navigator.Companion.startSubscriptionsFromContext(WordsManagerActivity.instance, trackerData);
            } else {
                showWordDialog(WordsManagerActivity.this, true);
            }
        }
    };

    public final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same premium gate as the remove listener, with a different SOURCE value passed to
            // the subscriptions screen.
            if (!app.billing.Premium.isPremium(WordsManagerActivity.instance)) {
                Bundle trackerData = new Bundle();
                trackerData.putString("SOURCE", "word_mng_add_word");
                Navigator.Companion.startSubscriptionsFromContext(WordsManagerActivity.instance, trackerData);
            } else {
                showWordDialog(WordsManagerActivity.this, false);
            }
        }
    };

    public static void showWordDialog(WordsManagerActivity context, boolean remove) {
        // Each dialog starts from a fresh rule with all times 0 and an empty value, so nothing
        // carries over from an earlier dialog.
        context.pendingWord = new BlockRule();
        context.pendingWord.type = BlockRule.BlockType.WORD;
        context.pendingWord.startHour = 0;
        context.pendingWord.startMinute = 0;
        context.pendingWord.endHour = 0;
        context.pendingWord.endMinute = 0;
        context.pendingWord.value = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(WordsManagerActivity.instance, R.style.MyDialog);

        // The flag only changes the title and message here; it is also passed to the text watcher
        // and to the confirm listener.
        if (remove) {
            builder.setTitle(FontUtils.createColoredFontSpannable(WordsManagerActivity.instance, R.string.dialog_block_word_title_remove, R.color.pink, "Montserrat-Bold.otf"));
            builder.setMessage(FontUtils.createColoredFontSpannable(instance, R.string.dialog_block_word_message_remove, R.color.text_title, "Montserrat-Regular.otf"));
        } else {
            builder.setTitle(FontUtils.createColoredFontSpannable(WordsManagerActivity.instance, R.string.dialog_block_word_title, R.color.pink, "Montserrat-Bold.otf"));
            builder.setMessage(FontUtils.createColoredFontSpannable(instance, R.string.dialog_block_word_message, R.color.text_title, "Montserrat-Regular.otf"));
        }

        LayoutInflater inflater = LayoutInflater.from(WordsManagerActivity.instance);
        // The content view is passed so the layout parameters resolve, but attachToRoot is false
        // because the dialog holds the inflated view.
        View view = inflater.inflate(R.layout.dialog_input_complete, context.findViewById(android.R.id.content), false);
        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(R.drawable.foul_words_placholder);
        TextInputLayout inputLyt = view.findViewById(R.id.layoutInput);
        inputLyt.setHint(context.getString(R.string.dialog_block_word_hint));
        inputLyt.setTypeface(Base.mediumTypeface);
        AutoCompleteTextView input = view.findViewById(R.id.edtInput);
        input.setTypeface(Base.mediumTypeface);
        input.addTextChangedListener(new BlockWordTextWatcher(input, remove, inputLyt));

        // The confirm button hands the input field and the remove flag to WordsAddClickListener.
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(WordsManagerActivity.instance, R.string.next, R.color.pink, "Montserrat-Bold.otf"), new WordsAddClickListener(context, input, remove));
        builder.setNegativeButton(FontUtils.createColoredFontSpannable(WordsManagerActivity.instance, R.string.cancel, R.color.pink, "Montserrat-Bold.otf"), new DismissDialogListenerB());
        builder.setView(view);

        AlertDialog alert = builder.create();

        alert.show();

        // The dialog width is 90% of the screen, so a 1080-pixel-wide display gives 972 pixels.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);

        // Applied after show(), so it replaces the size the dialog window takes when it first
        // appears.
        alert.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void refreshWordList(){
        ArrayList<BlockRule> words = BlockManagerFragment.getBlocksByType(BlockRule.BlockType.WORD);
        String childId = KidsListFragment.pendingChildId;
        ArrayList<BlockRule> blockedWords = new ArrayList<>();
        // Additional words are stored per child as a JSON list
        String json = ContactLookup.lookupName(instance, childId, ProfileStore.getMuteWords(instance, childId));
        // A null, empty or literal "null" (any case) value skips parsing. A parse error is printed
        // and leaves blockedWords as an empty list.
        if (json != null && !json.equalsIgnoreCase("null") && !json.isEmpty()) {
            try {
                blockedWords = new Gson().fromJson(json, new ItemListType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stored words are appended after the BlockManagerFragment WORD rules in the adapter's
        // list.
        words.addAll(blockedWords);

        if (words.size() > 0) {
            BlockAdapter adapter = new BlockAdapter(instance, words);
            WordsManagerActivity.wordList.setAdapter(adapter);

            // The layout switches only when the opposite state is showing, so repeated refreshes
            // with words do not fade the views in again.
            if (WordsManagerActivity.addButton.getVisibility() == View.GONE && emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
                WordsManagerActivity.wordList.setVisibility(View.VISIBLE);
                WordsManagerActivity.blockedTitle.setVisibility(View.VISIBLE);
                WordsManagerActivity.addButton.setVisibility(View.VISIBLE);
                WordsManagerActivity.removeButton.setVisibility(View.VISIBLE);

                Animations.fadeIn(instance, WordsManagerActivity.wordList);
                Animations.fadeIn(instance, WordsManagerActivity.blockedTitle);
                Animations.fadeIn(instance, WordsManagerActivity.addButton);
                Animations.fadeIn(instance, WordsManagerActivity.removeButton);
            }
        } else {
            // Mirrors the check above: the empty layout is shown and faded in only when the list
            // layout is currently visible.
            if (WordsManagerActivity.addButton.getVisibility() == View.VISIBLE && emptyLayout.getVisibility() == View.GONE) {
                WordsManagerActivity.wordList.setVisibility(View.GONE);
                WordsManagerActivity.blockedTitle.setVisibility(View.GONE);
                WordsManagerActivity.addButton.setVisibility(View.GONE);
                WordsManagerActivity.removeButton.setVisibility(View.GONE);

                emptyLayout.setVisibility(View.VISIBLE);
                Animations.fadeIn(instance, emptyLayout);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK never reach the superclass.
        if (resultCode != RESULT_OK) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's home arrow acts like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        visible = false;
    }
}
