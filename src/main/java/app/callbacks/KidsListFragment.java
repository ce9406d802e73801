package app.callbacks;

import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model.Child;
import app.model.ConversationItem;

/**
 * The main screen's list of children. Its static part is the account's children and the one
 * chosen (pendingChildId, at childPosition), read by the screens that show or edit a child, and
 * the per-child lists they cache, indexed by child position.
 */
public class KidsListFragment extends Fragment {

    public static final ArrayList<Child> children = new ArrayList<>();
    /** Per child position: whether that child's device is paired. */
    public static final ArrayList<Boolean> connectedFlags = new ArrayList<>();

    public static final ArrayList<ArrayList<ConversationItem>> childCalls = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childHistories = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childContacts = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childApps = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childMessages = new PerChild();
    public static final ArrayList<ArrayList<ConversationItem>> childBadWords = new PerChild();

    /** A per-child cache: a child's list is made when its position is first asked for. */
    static final class PerChild extends ArrayList<ArrayList<ConversationItem>> {
        @Override
        public ArrayList<ConversationItem> get(int position) {
            while (size() <= position) add(new ArrayList<>());
            return super.get(position);
        }
    }

    /** The id of the chosen child, or null before one is chosen. */
    public static String pendingChildId;
    /** The position of the chosen child in children, -1 before one is chosen. */
    public static int childPosition = -1;
    /** The count of new items shown on the main screen's badge. */
    public static int listPosition;
    public static boolean isVisible;
    /** The adapter of the shown list, or null while the list is not shown. */
    public static BaseAdapter adapter;

    /** The list's footer (the add-child row). */
    public View footerView;

    public static Child getChild(int position) {
        return children.get(position);
    }

    public static Child findChildById(String id) {
        for (Child child : children) {
            if (child.id.equals(id)) {
                return child;
            }
        }
        return null;
    }

    /** The chosen child; childPosition must be a valid position. */
    public static Child getCurrentChild() {
        return children.get(childPosition);
    }

    /** Redraws the shown list after the cached state changed. */
    public static void notifyAdapters() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
