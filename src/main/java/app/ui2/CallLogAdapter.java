package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.family.api.AppUtils;
import app.family.api.ImageCache;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import contacts.ContactLookup;
import app.crypto.ProfileStore;
import app.ids.ChatApp;
import app.logging.Logger2;
import model.CallItem;

import java.util.ArrayList;

/**
 * Adapter for call rows mixed with date rows. An item whose type is "_" is a date row; any other
 * type is parsed as a CallLog.Calls type.
 */
public final class CallLogAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<CallItem> items;
    public final LayoutInflater inflater;
    public final String key;

    public CallLogAdapter(Context c, String key, ArrayList<CallItem> items)
    {
        context = c;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.key = key;
    }

    public int getCount() { return items.size(); }
    public Object getItem(int position) { return items.get(position); }
    public long getItemId(int position) { return position; }
    /**
     * Every position is its own view type, so the list only hands back a recycled view for the
     * position it was built for. That is why getView binds a row only when convertView is null.
     */
    public int getViewTypeCount() { return items.size(); }
    public int getItemViewType(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if(view == null)
        {
            String callType = (items.get(position).type);
            // It`s Date Layout
            if(callType.equals("_"))
            {
                view = inflater.inflate(R.layout.view_item2_time, null);

                TextView date = view.findViewById(R.id.textDate);
                date.setTypeface(Base.boldTypeface);
                String fixDate = AppUtils.formatDateOnly(items.get(position).timestamp);
                // A date equal to today shows the today string and one day apart shows yesterday.
                // Anything else shows the formatted label.
                if(fixDate.equals(AppUtils.todayDate()))
                    date.setText(context.getString(R.string.today));
                else if(AppUtils.daysBetween(fixDate,AppUtils.todayDate())==1)
                    date.setText(context.getString(R.string.yesterday));
                else
                    date.setText(AppUtils.formatLongDate(fixDate));
            }
            else
            {
                view = inflater.inflate(R.layout.view_item2, null);

                TextView nameTextview = view.findViewById(R.id.textTitle);
                nameTextview.setTypeface(Base.regularTypeface);
                // The number is the title; the stored name is used only when the number is empty.
                String name = items.get(position).number;
                if(name.isEmpty())
                    name = items.get(position).name;

                // A type that fails to parse stays 0, which matches none of the call types below,
                // so the title is shown without a direction line.
                int type = 0;
                try {
                    type = Integer.parseInt(items.get(position).type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.error("Error parse item", "CALLS", ex);
                }
                // A known call type puts its label on a line of its own above the title.
                if(type== CallLog.Calls.INCOMING_TYPE)
                {
                    name = context.getString(R.string.panel_calls_incoming)+"\n"+name;
                }
                else if(type== CallLog.Calls.MISSED_TYPE)
                {
                    name = context.getString(R.string.panel_calls_missed)+"\n"+name;
                }
                else if(type== CallLog.Calls.OUTGOING_TYPE)
                {
                    name = context.getString(R.string.panel_calls_outgoing)+"\n"+name;
                }
                else if(type== CallLog.Calls.REJECTED_TYPE)
                {
                    name = context.getString(R.string.panel_calls_rejected)+"\n"+name;
                }
                nameTextview.setText(name);

                TextView durationTextview = view.findViewById(R.id.textSubTitle);

                durationTextview.setTypeface(Base.regularTypeface);
                // Duration is hidden when it is empty or zero in either form, "00:00:00" or "0".
                // Any other text is shown as given.
                if(!items.get(position).duration.isEmpty() && !items.get(position).duration.equals("00:00:00") && !items.get(position).duration.equals("0"))
                {
                    durationTextview.setText(items.get(position).duration);
                    durationTextview.setVisibility(View.VISIBLE);
                }
                else
                    durationTextview.setVisibility(View.GONE);



                ImageView imageView = view.findViewById(R.id.imageView);
                String currentNumber = items.get(position).number;

                // The icon is looked up by the contact key resolved from the adapter key and this
                // number. A missing icon, or one that fails to decode, falls back to the default
                // avatar.
                String jfile = ProfileStore.getIcon(context, ContactLookup.lookupName(context, key, currentNumber));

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

                TextView timeTextview = view.findViewById(R.id.textTime);
                timeTextview.setTypeface(Base.boldTypeface);
                timeTextview.setText(AppUtils.formatTime12h(items.get(position).timestamp));

                ImageView imageView2 = view.findViewById(R.id.imageView2);
                imageView2.setVisibility(View.VISIBLE);

                // The item's app is compared with the enum constant names. An unmatched value
                // shows the dialer icon.
                if(items.get(position).app.equals(ChatApp.whatsapp.name()))
                    imageView2.setImageResource(R.drawable.call_whatsapp);
                else if(items.get(position).app.equals(ChatApp.messenegr.name()))
                    imageView2.setImageResource(R.drawable.call_messenger);
                else if(items.get(position).app.equals(ChatApp.viber.name()))
                    imageView2.setImageResource(R.drawable.calls_viber);
                else if(items.get(position).app.equals(ChatApp.snapchat.name()))
                    imageView2.setImageResource(R.drawable.snapchat_call);
                else if(items.get(position).app.equals(ChatApp.ok.name()))
                    imageView2.setImageResource(R.drawable.odnoklassniki_call);
                else
                    imageView2.setImageResource(R.drawable.call_dialer);
            }
        }
        return view;
    }

}
