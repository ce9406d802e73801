/*
 * Click handler that clears an app tile's badge and opens WindowActivity for one child. The target
 * class and the window name are fixed in the constructor, so only the tile and the child id vary.
 * Each click starts a new activity with cID and window extras.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import co.dorririx.parent.main.WindowActivity;
import co.dorririx.utils.view.ViewApp;

public final class WindowLaunchClickListener implements View.OnClickListener {
    public final ViewApp app;
    public final Class<?> windowClass;
    public final String childId;
    public final String windowName;

    public WindowLaunchClickListener(final ViewApp app, final String childId) {
        this.app = app;
        this.windowClass = WindowActivity.class;
        this.childId = childId;
        this.windowName = "google";
    }

    public final void onClick(View view) {
        // The badge is cleared on every click, before the activity starts.
        this.app.clearBadge();
        Intent intent = new Intent(this.app.context, this.windowClass);
        // The receiving activity reads these under the extra names cID and window.
        intent.putExtra("cID", this.childId);
        intent.putExtra("window", this.windowName);
        this.app.context.startActivity(intent);
    }
}
