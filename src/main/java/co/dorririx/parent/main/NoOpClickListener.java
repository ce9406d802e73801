/*
 * Click handler whose onClick does nothing, so a view can carry a listener that ignores taps.
 */
package co.dorririx.parent.main;

import android.view.View;

final public class NoOpClickListener implements View.OnClickListener {
	
 	@Override
    public void onClick(View v) 
 	{
        // does nothing
 	}
}
