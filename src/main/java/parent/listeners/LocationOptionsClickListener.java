/*
 * Handles the three choices of the location options dialog by index. Choice 0 starts a new
 * LOCATION rule on the activity and opens the map place picker centred on the current child's
 * location, with request code 1. Choices 1 and 2 each open a confirmation dialog: Yes hands off to
 * ChangeHomeConfirmListener or ChangeSchoolConfirmListener, and No only dismisses. Any other index
 * does nothing.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.KidsListFragment;
import model.BlockRule;
import app.ui.FontUtils;
import co.dorririx.parent.manager.LocationsManagerActivity;
import co.dorririx.parents.R;

import com.essam.simpleplacepicker.MapActivity;

public final class LocationOptionsClickListener implements DialogInterface.OnClickListener {

    public final LocationsManagerActivity activity;

    public LocationOptionsClickListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationsManagerActivity activity = this.activity;
        if(which == 0){
            // Replaces any earlier locationSettings, so the later time-picker listeners fill this
            // new object.
            activity.locationSettings = new BlockRule();
            activity.locationSettings.type = BlockRule.BlockType.LOCATION;
            try {
                Intent intent = new Intent(activity, MapActivity.class);

                Bundle bundle = new Bundle();
                // Coordinates go under the keys "la" and "lo". Any exception in this block, for
                // example from a child without a location, is printed and no picker opens.
                bundle.putDouble("la", KidsListFragment.getCurrentChild().location.latitude);
                bundle.putDouble("lo", KidsListFragment.getCurrentChild().location.longitude);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 1);
            }catch (Exception e){e.printStackTrace();}
        }
        else if(which == 1){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
            // The title and buttons use pink bold text; the message passes 0 as its colour with
            // the regular font.
            builder.setTitle(FontUtils.createColoredFontSpannable(activity, R.string.are_you_sure, R.color.pink, "Montserrat-Bold.otf"));
            builder.setMessage(FontUtils.createColoredFontSpannable(activity, R.string.change_home_location, 0, "Montserrat-Regular.otf"));
            builder.setPositiveButton(FontUtils.createColoredFontSpannable(activity, R.string.yes, R.color.pink, "Montserrat-Bold.otf"), new ChangeHomeConfirmListener(activity));
            builder.setNegativeButton(FontUtils.createColoredFontSpannable(activity, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new DismissDialogListenerC());
            AlertDialog dialogInfo = builder.create();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The dialog width is 90% of the screen width, truncated: 1080 px gives 972 px. The
            // height argument is -2.
            int _width = (int) ((double)displayMetrics.widthPixels * 0.9D);
            app.family.api.DialogUtils.showSized(dialogInfo, _width, -2);
        }
        else if(which == 2){
            // Same dialog as choice 1, but with the school message and
            // ChangeSchoolConfirmListener; No uses DismissDialogListenerD instead of C.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
            builder.setTitle(FontUtils.createColoredFontSpannable(activity, R.string.are_you_sure, R.color.pink, "Montserrat-Bold.otf"));
            builder.setMessage(FontUtils.createColoredFontSpannable(activity, R.string.change_school_location, 0, "Montserrat-Regular.otf"));
            builder.setPositiveButton(FontUtils.createColoredFontSpannable(activity, R.string.yes, R.color.pink, "Montserrat-Bold.otf"), new ChangeSchoolConfirmListener(activity));
            builder.setNegativeButton(FontUtils.createColoredFontSpannable(activity, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new DismissDialogListenerD());
            AlertDialog dialogInfo = builder.create();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int _width = (int) ((double)displayMetrics.widthPixels * 0.9D);
            app.family.api.DialogUtils.showSized(dialogInfo, _width, -2);
        }
    }
}
