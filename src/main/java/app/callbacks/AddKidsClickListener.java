/*
 * Opens the add-kids screen when the attached view is tapped. The static MainActivity instance
 * serves as both the Intent's context and the activity that starts it, so it must be set before
 * any tap.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import co.dorririx.parent.main.AddKidsActivity;
import co.dorririx.parent.main.MainActivity;

public final class AddKidsClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        DrawerLayout drawerLayout = MainActivity.drawerLayout;
        Intent intent = new Intent(MainActivity.instance, AddKidsActivity.class);
        MainActivity.instance.startActivity(intent);
    }
}
