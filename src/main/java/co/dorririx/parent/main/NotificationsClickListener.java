/*
 * Click handler that opens the AdminActivity coupon dialog for the NOTIDFICATIONS type, whose
 * request carries a notification count chosen from the spinner.
 */
package co.dorririx.parent.main;

import android.view.View;

import co.dorririx.parent.main.AdminActivity.CouponType;

final public class NotificationsClickListener implements View.OnClickListener
{
	// members
	public final AdminActivity activity;	
	
	public NotificationsClickListener(AdminActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) 
	{
		AdminActivity.showCouponDialog(activity, CouponType.NOTIDFICATIONS);
	}
}
