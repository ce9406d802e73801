package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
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
import app.home.HomeFragment;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import app.model.ConversationItem;
import contacts.ContactLookup;

import java.util.ArrayList;

/**
 * Adapter for the conversation list. Views are recycled through a holder, so everything set here
 * has to be set again on every bind.
 */
public final class ConversationAdapter extends ArrayAdapter {
    public final Context context;
    public final ArrayList<ConversationItem> items;
    public final String localId;
    public final String ownerId;

    public ConversationAdapter(Context context, ArrayList<ConversationItem> items, String localId, String ownerId) {
        super(context, R.layout.view_converastion_contact, items);
        this.context = context;
        this.items = items;
        this.localId = localId;
        this.ownerId = ownerId;
    }
    @Override
    public int getCount() { return items.size(); }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static final class ConversationViewHolder {
        public TextView titleView;
        public TextView   badgeView;
        public ImageView  avatarView;
        public RelativeLayout rootLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    ConversationItem e = items.get(position);

    ConversationViewHolder h;
    if (convertView == null) {
        h = new ConversationViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_converastion_contact, parent, false);
        convertView.setTag(h);

        h.titleView = convertView.findViewById(R.id.textTitle);
        h.badgeView = convertView.findViewById(R.id.textBadge);
        h.avatarView= convertView.findViewById(R.id.imageView);
        h.rootLayout= convertView.findViewById(R.id.root);

        h.titleView.setTypeface(Base.boldTypeface);
    } else {
        h = (ConversationViewHolder) convertView.getTag();
    }

    // The title falls back in order: the stored contact name for this owner, then ContactLookup,
    // then the formatted fallback of the stored contact.
    String title = e.from; {
        String c = ProfileStore.getContact(context, title, ownerId);
        if (c.isEmpty()) {
            c = ContactLookup.lookupName(context, ownerId, e.from);
            if (c.isEmpty())
                c = AppUtils.base64Decode(ProfileStore.getContact(context, e.from, ownerId));
        }
        title = c;
    }
    h.titleView.setText(title);

    String jfile = ProfileStore.getIcon(context, e.from);
    if (jfile != null) {
        Bitmap bm = ImageCache.decoder.decode(jfile);
        if (bm != null) h.avatarView.setImageBitmap(bm); else h.avatarView.setImageResource(R.drawable.unnamed_profile_copy);
    } else {
        h.avatarView.setImageResource(R.drawable.unnamed_profile_copy);
    }

    // Both branches set the badge and row backgrounds, so a recycled row never keeps a pink badge
    // or the other shadow. A "0" badge is hidden but keeps its space.
    if (e.badge.equals("0")) {
        h.badgeView.setVisibility(View.INVISIBLE);
        h.badgeView.setBackgroundResource(R.drawable.badge_blue);
        h.rootLayout.setBackgroundResource(R.drawable.shadow_layout_gray);
    } else {
        h.badgeView.setText(e.badge);
        h.badgeView.setVisibility(View.VISIBLE);
        h.badgeView.setBackgroundResource(R.drawable.badge_blue);
        h.rootLayout.setBackgroundResource(R.drawable.shadow_layout);
    }

    // The badge turns pink when shownNotificationKeys holds "localId,number" for this row. Any
    // exception here leaves the blue badge set above.
    try {
        if (HomeFragment.shownNotificationKeys != null && HomeFragment.shownNotificationKeys.size() > 0) {
            for (String s : HomeFragment.shownNotificationKeys) {
                if (s.equals(localId + "," + e.from)) {
                    h.badgeView.setBackgroundResource(R.drawable.badge_pink);
                    break;
                }
            }
        }
    } catch (Exception ex) { ex.printStackTrace(); }

    // The listener is replaced on every bind so that a recycled row acts on the item now at this
    // position.
    convertView.setOnClickListener(new AdapterClickListener(0, this, e));

    return convertView;
}

}
