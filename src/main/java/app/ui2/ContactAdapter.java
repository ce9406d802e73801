package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.family.api.ImageCache;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import contacts.ContactLookup;
import app.crypto.ProfileStore;
import model.ContactItem;

import java.util.ArrayList;

/**
 * Adapter for contact rows. As in the call log adapter, each position is its own view type, so a
 * row is bound once, when convertView is null.
 */
public final class ContactAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<ContactItem> items;
    public final LayoutInflater inflater;
    public final String key;

    public ContactAdapter(Context c, String key, ArrayList<ContactItem> items)
    {
        context = c;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.key = key;
    }

    public int getCount() { return items.size(); }
    public Object getItem(int position) {
        ContactItem m = items.get(position);
        return m;
    }
    public long getItemId(int position) { return position; }
    public int getViewTypeCount() { return items.size(); }
    public int getItemViewType(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if(view == null)
        {
            view = inflater.inflate(R.layout.view_item2_contact, null);

            TextView nameTextview = view.findViewById(R.id.textName);
            nameTextview.setTypeface(Base.boldTypeface);
            TextView phoneTextview = view.findViewById(R.id.textPhone);
            phoneTextview.setTypeface(Base.regularTypeface);

            String phone = items.get(position).number;
            String name = "";
            name = ContactLookup.lookupName(context, key, phone);

            // When the lookup finds no name, the stored name takes the bold title and the phone
            // line is left as inflated.
            if(name.isEmpty())
            {
                nameTextview.setText(items.get(position).name);
            }
            else
            {
                phoneTextview.setText(items.get(position).name);
                nameTextview.setText(name);
            }


            ImageView imageView = view.findViewById(R.id.imageView);
            // Here the icon is looked up by the raw number, not by a resolved key. No icon, or one
            // that fails to decode, shows the default avatar.
            String jfile = ProfileStore.getIcon(context, items.get(position).number);
            if(jfile!=null)
            {
                Bitmap bitmap = ImageCache.decoder.decode(jfile);
                if(bitmap!=null)
                    imageView.setImageBitmap(bitmap);
                else
                    imageView.setImageResource(R.drawable.unnamed_profile_copy);
             }
            else
                imageView.setImageResource(R.drawable.unnamed_profile_copy);

        }
        return view;
    }

}
