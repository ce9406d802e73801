package app.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.family.api.AppUtils;
import app.family.api.ImageCache;
import app.crypto.ProfileStore;
import app.helpers.TextFilter;
import app.ui.FontUtils;
import co.dorririx.parent.panel.ListViewActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import model.ChatMessage;
import contacts.ContactLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adapter for one conversation's messages. Kind "_" items are date separators and kind "1" items
 * are drawn on the end side. A readable item shows the unread-count header while unreadCount is
 * not "0".
 */
public final class MessageAdapter extends ArrayAdapter {
    public final Activity activity;
    public final ArrayList<ChatMessage> items;
    public final String peerId;
    public final String ownerId;
    public String unreadCount = "0";
    public final File imagesDir;

    public MessageAdapter(ListViewActivity activity, String ownerId, ArrayList items, String peerId, String unreadCount)
    {
        super(activity, R.layout.view_converastion_message, items);
        this.activity = activity;
        this.items = items;
        this.peerId = peerId;
        this.ownerId = ownerId;
        this.unreadCount = unreadCount;

        // From API 30 images live under the app's files directory, before that under external
        // storage. Either way the path ends in a per-kid folder holding Images.
        this.imagesDir = Build.VERSION.SDK_INT >= 30
                ? new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/")
                : new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/");
        // mkdir creates one level only, so the two parents are created first, outermost first. In
        // any other order Images is not created when its parents are missing.
        if (!imagesDir.getParentFile().getParentFile().exists()) imagesDir.getParentFile().getParentFile().mkdir();
        if (!imagesDir.getParentFile().exists()) imagesDir.getParentFile().mkdir();
        if (!imagesDir.exists()) imagesDir.mkdir();
    }

    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int position) { return items.get(position); }
    @Override public long getItemId(int position) { return position; }

    private boolean isInImagesDir(File f) {
        try {
            // Canonical paths resolve ".." and links in the image name. The trailing separator
            // keeps a sibling such as "Images2" from passing the prefix test. An IOException
            // counts as outside.
            String base = imagesDir.getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    public static final class MessageViewHolder {
        public TextView fromView, messageView, timeView, dateView;
        public RelativeLayout dateLayout, ltrLayout, chatLayout, imageLayout;
        public ImageView photoView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    ChatMessage msgItem = items.get(position);

    MessageViewHolder holder;
    if (convertView == null) {
        holder = new MessageViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_converastion_message, parent, false);
        convertView.setTag(holder);

        holder.fromView = convertView.findViewById(R.id.textFrom);
        holder.messageView = convertView.findViewById(R.id.textMessage);
        holder.timeView = convertView.findViewById(R.id.textTime);
        holder.dateView = convertView.findViewById(R.id.textDate);
        holder.dateLayout = convertView.findViewById(R.id.layoutDate);
        holder.ltrLayout = convertView.findViewById(R.id.layoutLtr);
        holder.chatLayout = convertView.findViewById(R.id.layoutChat);
        holder.imageLayout = convertView.findViewById(R.id.layoutImage);
        holder.photoView = convertView.findViewById(R.id.img);

        holder.dateView.setTypeface(Base.boldTypeface);
        holder.timeView.setTypeface(Base.boldTypeface);
        holder.messageView.setTypeface(Base.regularTypeface);
        holder.fromView.setTypeface(Base.boldTypeface);
        holder.fromView.setSelected(true);

        // Long message text scrolls inside its own view, and TouchListener keeps the list from
        // taking those drags.
        holder.messageView.setMovementMethod(new ScrollingMovementMethod());
        holder.messageView.setOnTouchListener(new TouchListener());
    } else {
        holder = (MessageViewHolder) convertView.getTag();
    }

    if (!msgItem.kind.equals("_")) {
        if (!msgItem.isReadable || unreadCount.equals("0")) {
            holder.dateLayout.setVisibility(View.GONE);
            holder.ltrLayout.setVisibility(View.VISIBLE);

            String fromName;
            // A sender counts only when it is non-null, non-empty and not the literal "null".
            // Otherwise the name comes from the peer: stored contact, then ContactLookup, then the
            // formatted fallback.
            if (msgItem.sender != null && !msgItem.sender.equalsIgnoreCase("null") && !msgItem.sender.isEmpty()) {
                fromName = ContactLookup.lookupName(activity, ownerId, msgItem.sender);
            } else {
                fromName = ProfileStore.getContact(activity, peerId, ownerId);
                if (fromName.isEmpty()) {
                    fromName = ContactLookup.lookupName(activity, ownerId, peerId);
                    if (fromName.isEmpty())
                        fromName = AppUtils.base64Decode(ProfileStore.getContact(activity, peerId, ownerId));
                }
            }

            holder.fromView.setText(fromName);

            String fixTime = AppUtils.formatTime12h(msgItem.time);
            // Consecutive messages of the same kind with the same formatted time show the time
            // only on the first. For kind "1" the sender line is dropped too; for other kinds the
            // time is made INVISIBLE so it keeps its space.
            if (position > 0 && msgItem.kind.equals(items.get(position - 1).kind)) {
                if (fixTime.equals(AppUtils.formatTime12h(items.get(position - 1).time))) {
                    if (msgItem.kind.equals("1")) {
                        holder.timeView.setVisibility(View.GONE);
                        holder.fromView.setVisibility(View.GONE);
                    } else {
                        holder.fromView.setVisibility(View.VISIBLE);
                        holder.timeView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.timeView.setText(fixTime);
            }

            String text = ContactLookup.lookupName(activity, ownerId, msgItem.number);
            // A null or literal "null" text returns the row before the bubble and image are bound.
            if (text == null || text.equals("null")) return convertView;

            // The bad word is matched case-insensitively, and each hit is replaced by the bad word
            // itself in red, so "Hello" with bad word "hello" shows as "hello". Any failure in
            // this markup falls back to the plain text.
            String badWord = TextFilter.findBadWord(text);
            try {
                if (!badWord.isEmpty()) {
                    holder.messageView.setText(Build.VERSION.SDK_INT >= 24
                            ? android.text.Html.fromHtml(text.replaceAll("(?i)" + badWord, "<font color='#EE0000'>" + badWord + "</font>"), android.text.Html.FROM_HTML_MODE_LEGACY)
                            : Html.fromHtml(text.replaceAll("(?i)" + badWord, "<font color='#EE0000'>" + badWord + "</font>")));
                } else {
                    holder.messageView.setText(text);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.messageView.setText(text);
            }

            if (msgItem.kind.equals("1")) {
                holder.ltrLayout.setGravity(Gravity.END);

                holder.fromView.setVisibility(View.INVISIBLE);
                holder.chatLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Changing the background resets the padding, so it is restored afterwards
                int[] pad = {holder.chatLayout.getPaddingLeft(), holder.chatLayout.getPaddingTop(), holder.chatLayout.getPaddingRight(), holder.chatLayout.getPaddingBottom()};
                // A bad word switches the bubble to its red variant; the closing bubbles below
                // follow the same rule.
                holder.chatLayout.setBackgroundResource(badWord.isEmpty()
                        ? R.drawable.talking_bubble_squer_me
                        : R.drawable.talking_bubble_squer_me_red);
                holder.chatLayout.setPadding(pad[0], pad[1], pad[2], pad[3]);
            } else {
                holder.ltrLayout.setGravity(Gravity.START);
                holder.fromView.setVisibility(View.VISIBLE);
                holder.chatLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                holder.chatLayout.setBackgroundResource(badWord.isEmpty()
                        ? R.drawable.talking_bubble_squer
                        : R.drawable.talking_bubble_squer_red);
            }

            // Last message of a run (or of the list) gets the closing bubble
            if (position + 1 < items.size() && !msgItem.kind.equals(items.get(position + 1).kind)) {
                holder.chatLayout.setBackgroundResource(msgItem.kind.equals("1")
                        ? (badWord.isEmpty() ? R.drawable.talking_bubble_me : R.drawable.talking_bubble_me_red)
                        : (badWord.isEmpty() ? R.drawable.talking_bubble : R.drawable.talking_bubble_red));
            } else if (position + 1 == items.size()) {
                holder.chatLayout.setBackgroundResource(msgItem.kind.equals("1")
                        ? (badWord.isEmpty() ? R.drawable.talking_bubble_me : R.drawable.talking_bubble_me_red)
                        : (badWord.isEmpty() ? R.drawable.talking_bubble : R.drawable.talking_bubble_red));
            }

            // Image rendering
            if (msgItem.hasImage && msgItem.imageName != null && !msgItem.imageName.equals("null")) {
                File imgFile = new File(imagesDir.getAbsolutePath() + "/" + msgItem.imageName);
                // A missing file is retried with ".fkimg" in the name replaced by ".fking", then
                // by ".fkibg". If none exists, the read below throws and the catch ends in hiding
                // the image.
                if (!imgFile.exists()) {
                    imgFile = Build.VERSION.SDK_INT >= 30
                            ? new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/" + msgItem.imageName.replace(".fkimg", ".fking"))
                            : new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/" + msgItem.imageName.replace(".fkimg", ".fking"));
                    if (!imgFile.exists()) {
                        imgFile = Build.VERSION.SDK_INT >= 30
                                ? new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/" + msgItem.imageName.replace(".fkimg", ".fkibg"))
                                : new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, ownerId) + "/Images/" + msgItem.imageName.replace(".fkimg", ".fkibg"));
                        if (!imgFile.exists()) {
                            holder.imageLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // A name that resolves outside imagesDir, for example one holding "../", is never
                // read.
                if (!isInImagesDir(imgFile)) {
                    holder.imageLayout.setVisibility(View.GONE);
                    return convertView;
                }

                holder.imageLayout.setVisibility(View.VISIBLE);
                try {
                    // The file is read as text lines, each followed by '\n', and the whole string
                    // goes to the decoder.
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = new BufferedReader(new FileReader(imgFile));
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    br.close();
                    Bitmap bitmap = ImageCache.decoder.decode(sb.toString());
                    // Only ".fking" files are shown blurred.
                    Bitmap blurred = imgFile.getName().endsWith(".fking")
                            ? ImageAdapter.blurBitmap(activity, bitmap)
                            : bitmap;
                    holder.photoView.setImageBitmap(blurred);
                    // Only a successful read and decode returns here; every failure reaches the
                    // hide below.
                    return convertView;
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            holder.imageLayout.setVisibility(View.GONE);
            return convertView;
        }

        // show unread count row
        holder.dateView.setText(String.format(activity.getString(R.string.new_messages), unreadCount));
        FontUtils.setUnderline(holder.dateView);
    } else {
        // Date separator row
        String fixDate = AppUtils.formatDateOnly(msgItem.time);
        // Today and one day back get their own strings; older dates use the formatted label.
        if (fixDate.equals(AppUtils.todayDate()))
            holder.dateView.setText(activity.getString(R.string.today));
        else if (AppUtils.daysBetween(fixDate, AppUtils.todayDate()) == 1)
            holder.dateView.setText(activity.getString(R.string.yesterday));
        else
            holder.dateView.setText(AppUtils.formatLongDate(fixDate));
    }

    // The unread header and the date separator both use the date layout and hide the message
    // layout.
    holder.dateLayout.setVisibility(View.VISIBLE);
    holder.ltrLayout.setVisibility(View.GONE);

    return convertView;
}

}
