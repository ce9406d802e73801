/*
 * Click handler that plays the shared click animation on the tapped view, then opens the
 * AdminActivity date/time picker.
 */
package co.dorririx.parent.main;

import android.view.View;

import app.ui.Animations;

final public class CollapsePanelClickListener implements View.OnClickListener
{

	public final AdminActivity activity;
	
	public CollapsePanelClickListener(AdminActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{			
        // play click
    	Animations.playClick(activity.activity, v);			
		// Passes false here, while the expand listener passes true to the same picker.
		AdminActivity.showDateTimePicker(activity, false);
	}
}
