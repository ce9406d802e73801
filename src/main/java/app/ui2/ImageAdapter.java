package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.family.api.ImageCache;
import app.helpers.Navigator;
import app.helpers.TextFilter;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import listitems.ImageItem;
import model.FeedItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Grid-like adapter that packs up to three consecutive image items into one row and marks the ones
 * it uses as displayed. Positions already consumed render as empty views.
 */
final public class ImageAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<ImageItem> items;
    public final LayoutInflater inflater;
    public final String childId;

    private final Set<ImageItem> rowStartItems = Collections.newSetFromMap(new IdentityHashMap<ImageItem, Boolean>());

    public ImageAdapter(Context context, String childId, ArrayList<ImageItem> items) {
        super();

        this.context = context;
        this.items = items;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.childId = childId;
    }

    /**
     * Shows the bitmap already held by the grid cell, so a blurred thumbnail stays blurred in the
     * popup. When the premium check is false it opens the subscriptions screen instead, tagged with this
     * source.
     */
    public static void showImagePopup(ImageAdapter adapter, ImageView imageView, String dateString) {
        Context context = adapter.context;
        if (!app.billing.Premium.isPremium(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "image_mng_show_img");

            Navigator.Companion.startSubscriptionsFromContext(context, bundle);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);

            View dialogView = inflater.inflate(R.layout.dialog_images_popup, null);
            ImageView imagePopup = dialogView.findViewById(R.id.imagePopup);

            // The cell's drawable must be a BitmapDrawable; a cell with no image yet shows no
            // dialog.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable == null) return;

            Bitmap bitmap = drawable.getBitmap();
            imagePopup.setImageBitmap(bitmap);

            TextView textTimeAge = dialogView.findViewById(R.id.textTimeAge);

            String date = AppUtils.formatLongDate(dateString);
            String timeAge = AppUtils.formatTime12h(dateString);

            textTimeAge.setText(date + "\n" + timeAge);
            textTimeAge.setTypeface(Base.mediumTypeface);

            dialogBuilder.setView(dialogView);
            dialogBuilder.show();
        }
    }

    /**
     * Returns true when the subscriptions screen is opened in place of the image, and false when
     * no file is found or reading or decoding fails; in those cases no dialog appears.
     */
    public static boolean showImageFile(Activity activity, String fileName, String childId) {
        if (!app.billing.Premium.isPremium(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "actions_mng_show_img");

            Navigator.Companion.startSubscriptionsFromContext(activity, bundle);

            return true;
        }

        File image;

        // An empty childId falls back to KidsListFragment.pendingChildId for both the folder
        // lookup and decryption.
        String safeChildId;
        if (childId.isEmpty())
            safeChildId = KidsListFragment.pendingChildId;
        else
            safeChildId = childId;

        // From Android R onward the folder lives in app-private storage; before that it is under
        // the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            image = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName);
        } else {
            image = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName);
        }

        // Tries the name as given, then with ".fkimg" swapped for ".fking", then for ".fkibg". For
        // example "a.fkimg" leads to "a.fking" and then "a.fkibg"; the first that exists wins.
        if (!image.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                image = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName.replace(".fkimg", ".fking"));
            } else {
                image = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName.replace(".fkimg", ".fking"));
            }

            if (!image.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    image = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName.replace(".fkimg", ".fkibg"));
                } else {
                    image = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, safeChildId) + "/Images/" + fileName.replace(".fkimg", ".fkibg"));
                }

                if (!image.exists())
                    return false;
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        View dialogView = inflater.inflate(R.layout.dialog_images_popup, null);

        ImageView imagePopup = dialogView.findViewById(R.id.imagePopup);
        TextView date = dialogView.findViewById(R.id.textTimeAge);

        Bitmap bitmap;

        try {
            StringBuilder imageCoded = new StringBuilder();

            FileReader fileReader = new FileReader(image);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                imageCoded.append(line);
                // A newline is re-added after every line, the last one included, so decrypt
                // receives the file text plus a trailing newline.
                imageCoded.append('\n');
            }

            bufferedReader.close();

            ImageCache.BitmapDecoder decoder = ImageCache.decoder;
            String diDecoded = decoder.decrypt(activity, safeChildId, imageCoded.toString());

            bitmap = decoder.toBitmap(diDecoded);
            // Only ".fking" files are blurred; ".fkibg" files are shown as decoded.
            if (image.getName().endsWith(".fking")) {
                bitmap = blurBitmap(activity, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        imagePopup.setImageBitmap(bitmap);
        date.setVisibility(View.GONE);
        dialogBuilder.setView(dialogView);
        dialogBuilder.show();

        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        LinearLayout linearLayout1;
        LinearLayout linearLayout2;
        LinearLayout linearLayout3;

        // Items already taken by an earlier row render as an empty placeholder view.
        if (view == null) {
            if (this.items.get(position).displayed && !this.rowStartItems.contains(this.items.get(position))) {
                return new View(this.context);
            }

            // An item labelled "_" is a date header; any other starts a row of up to three images
            if (!(this.items.get(position).label).equals("_")) {
                view = this.inflater.inflate(R.layout.view_item_images, null);

                imageView1 = view.findViewById(R.id.imageView1);
                imageView2 = view.findViewById(R.id.imageView2);
                imageView3 = view.findViewById(R.id.imageView3);

                linearLayout1 = view.findViewById(R.id.linearLayout1);
                linearLayout2 = view.findViewById(R.id.linearLayout2);
                linearLayout3 = view.findViewById(R.id.linearLayout3);

                if (this.items.get(position).file != null) {
                    ImageCache.BitmapDecoder decoder = ImageCache.decoder;
                    Bitmap bitmap = decoder.decodeFile(this.context, this.childId, this.items.get(position).file);

                    if (bitmap != null) {
                        if (this.items.get(position).file.getName().endsWith(".fking")) {
                            bitmap = blurBitmap(this.context, bitmap);
                        }

                        imageView1.setImageBitmap(bitmap);
                    }

                    // ".fkibg" and ".fking" files get the alert background, but only ".fking" is
                    // also blurred.
                    boolean isForbidden =
                            this.items.get(position).file.getName().endsWith(".fkibg") ||
                                    this.items.get(position).file.getName().endsWith(".fking");

                    linearLayout1.setBackgroundResource(isForbidden ? R.drawable.shadow_layout_alert : R.drawable.shadow_layout);

                    // The item is marked displayed and remembered as this row's start, so its own
                    // position renders this row again.
                    this.items.get(position).displayed = true;
                    this.rowStartItems.add(this.items.get(position));

                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String dateString = ImageAdapter.this.items.get(position).date;
                            showImagePopup(ImageAdapter.this, imageView1, dateString);
                        }
                    });
                }

                // The second and third slots are filled only by the following items that have a
                // file and are not headers. The third is tried only if the second was filled, so a
                // header always ends the row.
                if (position + 1 < this.items.size()) {
                    if (this.items.get(position + 1).file != null && !(this.items.get(position + 1).label).equals("_")) {
                        ImageCache.BitmapDecoder decoder = ImageCache.decoder;
                        Bitmap bitmap = decoder.decodeFile(this.context, this.childId, this.items.get(position + 1).file);

                        if (bitmap != null) {
                            if (this.items.get(position + 1).file.getName().endsWith(".fking")) {
                                bitmap = blurBitmap(this.context, bitmap);
                            }

                            imageView2.setImageBitmap(bitmap);
                        }

                        boolean isForbidden =
                                this.items.get(position + 1).file.getName().endsWith(".fking") ||
                                        this.items.get(position + 1).file.getName().endsWith(".fkibg");

                        linearLayout2.setBackgroundResource(isForbidden ? R.drawable.shadow_layout_alert : R.drawable.shadow_layout);

                        this.items.get(position + 1).displayed = true;

                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String dateString = ImageAdapter.this.items.get(position + 1).date;
                                showImagePopup(ImageAdapter.this, imageView2, dateString);
                            }
                        });

                        if (position + 2 < this.items.size()) {
                            if (this.items.get(position + 2).file != null && !(this.items.get(position + 2).label).equals("_")) {
                                ImageCache.BitmapDecoder decoder_1 = ImageCache.decoder;
                                Bitmap b = decoder_1.decodeFile(this.context, this.childId, this.items.get(position + 2).file);

                                if (b != null) {
                                    if (this.items.get(position + 2).file.getName().endsWith(".fking")) {
                                        b = blurBitmap(this.context, b);
                                    }

                                    imageView3.setImageBitmap(b);
                                }

                                boolean isForbidden_1 =
                                        this.items.get(position + 2).file.getName().endsWith(".fking") ||
                                                this.items.get(position + 2).file.getName().endsWith(".fkibg");

                                linearLayout3.setBackgroundResource(isForbidden_1 ? R.drawable.shadow_layout_alert : R.drawable.shadow_layout);

                                this.items.get(position + 2).displayed = true;

                                imageView3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String dateString = ImageAdapter.this.items.get(position + 2).date;

                                        showImagePopup(ImageAdapter.this, imageView3, dateString);
                                    }
                                });
                            }
                        }
                    }
                }

                return view;
            } else {
                // Header rows use the same today / yesterday / date rule as the history list.
                view = this.inflater.inflate(R.layout.view_item2_time, null);

                TextView textDate = view.findViewById(R.id.textDate);
                textDate.setTypeface(Base.boldTypeface);

                String timeAge = AppUtils.formatDateOnly(this.items.get(position).date);

                String timeString;
                if (timeAge.equals(AppUtils.todayDate())) {
                    timeString = this.context.getString(R.string.today);
                } else if (AppUtils.daysBetween(timeAge, AppUtils.todayDate()) != 1L) {
                    timeString = AppUtils.formatLongDate(timeAge);
                } else {
                    timeString = context.getString(R.string.yesterday);
                }

                textDate.setText(timeString);

                // Headers are marked displayed as well, though a header position only ever renders
                // its own view.
                this.items.get(position).displayed = true;
            }
        }

        return view;
    }

    /**
     * Returns the input unchanged when the BLUR_FOUL_IMAGE setting is off or any blur step throws;
     * the input bitmap is never written to.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (!ProfileStore.getSettingKey(context, FeedItem.FeedType.BLUR_FOUL_IMAGE)) {
            return bitmap;
        }

        try {
            RenderScript rs = RenderScript.create(context);

            Allocation allocIn = Allocation.createFromBitmap(rs, bitmap);

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic blur accepts radii up to 25; 21 gives a heavy blur within that range.
            theIntrinsic.setRadius(21f);
            theIntrinsic.setInput(allocIn);

            // The output must match the input size, and the ARGB_8888 config fits the 4-byte U8_4
            // element used by the script.
            Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation allocOut = Allocation.createFromBitmap(rs, outputBitmap);

            theIntrinsic.forEach(allocOut);
            allocOut.copyTo(outputBitmap);

            rs.destroy();

            return outputBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }

        return bitmap;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position, paired with getViewTypeCount, so consumed-item placeholders and
     * row views are never swapped.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return this.items.size();
    }
}
