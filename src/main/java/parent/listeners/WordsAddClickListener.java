/*
 * Handles the Add button of the words dialog, and an empty entry only shows a snackbar. In
 * blocking mode the word must pass TextFilter's bad-word check. It is then appended, without
 * duplicates, to the pending child's mute-word list, read through ContactLookup, and the list is
 * stored as encrypted JSON in a per-child file. Otherwise the word must not be flagged; it becomes
 * the name of the activity's pendingWord rule, which is added to the block list before the word
 * list is refreshed.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.callbacks.KidsListFragment;
import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.family.api.StringListType;
import app.helpers.TextFilter;
import app.home.BlockManagerFragment;
import contacts.ContactLookup;
import co.dorririx.parent.manager.WordsManagerActivity;
import co.dorririx.parents.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public final class WordsAddClickListener implements DialogInterface.OnClickListener {

    public final WordsManagerActivity activity;
    public final AutoCompleteTextView textView;
    public final boolean isBlocking;

    public WordsAddClickListener(WordsManagerActivity activity, AutoCompleteTextView textView, boolean isBlocking) {
        this.activity = activity;
        this.textView = textView;
        this.isBlocking = isBlocking;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(WordsManagerActivity.instance);
        EditText editText = this.textView;
        String word = editText.getText().toString();
        if (word.isEmpty()) {
            AppUtils.showSnackbarWithHide(WordsManagerActivity.instance, this.activity.getString(R.string.empty_text));
            return;
        }
        if (this.isBlocking) {
            boolean containsBad = TextFilter.containsBadWord(word);
            if (containsBad) {
                WordsManagerActivity context = WordsManagerActivity.instance;
                String pending = KidsListFragment.pendingChildId;
                ArrayList list = new ArrayList();
                // Reads the stored mute words for the pending child. A null, "null" or empty
                // result, or JSON that fails to parse, leaves the list empty.
                String words = ContactLookup.lookupName(context, pending, ProfileStore.getMuteWords(context, pending));
                if (words != null && !words.equalsIgnoreCase("null") && !words.isEmpty()) {
                    try {
                        list = (ArrayList) (new Gson()).fromJson(words, (new StringListType()).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Exact, case-sensitive match: a word already stored returns silently, with no
                // snackbar and no write.
                boolean contain = false;
                for (String existingWord : (ArrayList<String>) list)
                    if (existingWord.equals(word) ){
                        contain = true;
                        break;
                    }
                if (contain)
                    return;
                ((ArrayList)list).add(word);
                // The whole list, e.g. ["a","b"], is serialised to JSON and then encrypted with
                // the same child id used to read it.
                String encoded = "";
                if (list.size() > 0) {
                    Gson gson = new Gson();
                    encoded = gson.toJson(list);
                    encoded = ContactLookup.encrypt(context, pending, encoded);
                }
                // Writes the encoded string as a single line to file mute_words_<child id> in the
                // profile_block subfolder of the app files directory.
                File file_dir = FileUtils.ensureFilesDir(context);
                File file_dir_profile = FileUtils.ensureSubDir(file_dir, "profile_block");
                String Filedata = ("mute_words_" + pending);
                FileStore.writeLines(file_dir_profile, Filedata, new String[] {encoded});
                return;
            }
            // In blocking mode, a word TextFilter does not flag is refused with a snackbar.
            AppUtils.showSnackbarWithHide(WordsManagerActivity.instance, activity.getString(R.string.block_bad_eord_not_founded_in_array));
            return;
        }
        // Non-blocking mode inverts the check: only words TextFilter does not flag are added.
        boolean containsBadWord = TextFilter.containsBadWord(word);
        if (!containsBadWord) {
            // The name is base64-encoded, like the rule names set by the other listeners here;
            // pendingWord must already exist on the activity.
            this.activity.pendingWord.name = AppUtils.base64Encode(editText.getText().toString());
            BlockManagerFragment.addBlock(this.activity.pendingWord);
            WordsManagerActivity.refreshWordList();
            return;
        }
        AppUtils.showSnackbarWithHide(WordsManagerActivity.instance, activity.getString(R.string.block_bad_eord_founded_in_array));
    }
}
