package app.family.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import app.ids.ColorRes;

import app.ui.FontUtils;

import androidx.core.content.ContextCompat;

public final class ThemedDialogShowListener implements DialogInterface.OnShowListener {
    public final com.tsongkha.spinnerdatepicker.a_2 dialog;
    public final Activity activity;

    public ThemedDialogShowListener(com.tsongkha.spinnerdatepicker.a_2 dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.g_2 alertDialog = dialog;
        TextView positiveButton = alertDialog.a(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        positiveButton.setTextColor(ContextCompat.getColor(activity, ColorRes.blue));

        TextView negativeButton = alertDialog.a(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        negativeButton.setTextColor(ContextCompat.getColor(activity, ColorRes.blue));
    }
}
