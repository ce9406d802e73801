/*
 * Click handler that plays the click animation on the tapped view and then opens the AdminActivity
 * date/time picker with true as its flag.
 */
package co.dorririx.parent.main;

import android.view.View;

import app.ui.Animations;

final public class ExpandPanelClickListener implements View.OnClickListener
{
	public final AdminActivity activity;
	
	public ExpandPanelClickListener(AdminActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{			
        // play click
    	Animations.playClick(activity.activity, v);			
		// The collapse listener calls this same picker with false.
		AdminActivity.showDateTimePicker(activity, true);	
	}
	
}
