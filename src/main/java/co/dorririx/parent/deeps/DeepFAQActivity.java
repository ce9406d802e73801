/*
 * Shows the FAQ screen by placing a FaqFragment in the shared single-container layout under a
 * custom action bar title. The action bar's home button simply closes the screen.
 */
package co.dorririx.parent.deeps;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import co.dorririx.parents.R;

import app.callbacks.FaqFragment;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

public class DeepFAQActivity extends NoNetworkActivity {

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment);
        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.title_activity_faq));
        getString(R.string.fk_app_name);
        Fragment faqFragment = new FaqFragment();
        // replace swaps out any fragment already in fragmentContainer, so when the activity is
        // recreated the restored fragment gives way to a fresh one instead of stacking on top of
        // it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, faqFragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow finishes this activity and returns to whatever launched it. Every other
        // item falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
