/*
 * Runs once the website dialog is on screen, which is when its positive button exists. It stores
 * that button in activity.actionButton and disables it, so WebsiteInputWatcher can turn it on only
 * for a valid address.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.manager.WebsitesManagerActivity;

public final class WebsiteDialogShowListener implements DialogInterface.OnShowListener {

    public final WebsitesManagerActivity activity;

    public WebsiteDialogShowListener(WebsitesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        activity.actionButton = button;
        activity.actionButton.setEnabled(false);
    }
}
