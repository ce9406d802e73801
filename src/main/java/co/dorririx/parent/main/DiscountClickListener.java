/*
 * Click handler that opens the AdminActivity coupon dialog for the DISCOUNT coupon type, using
 * only the activity it was built with.
 */
package co.dorririx.parent.main;

import android.view.View;

import co.dorririx.parent.main.AdminActivity.CouponType;

final public class DiscountClickListener implements View.OnClickListener
{
	// members
	public final AdminActivity activity;	
	
	public DiscountClickListener(AdminActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) 
	{
		AdminActivity.showCouponDialog(activity, CouponType.DISCOUNT);
	}
}
