/*
 * Click handler that opens the AdminActivity coupon dialog for the FREE_LIMIT type, which the code
 * dialog turns into a free_limit request.
 */
package co.dorririx.parent.main;

import android.view.View;

import co.dorririx.parent.main.AdminActivity.CouponType;

final public class FreeLimitClickListener implements View.OnClickListener
{
	// members
	public final AdminActivity activity;	
	
	public FreeLimitClickListener(AdminActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) 
	{
		AdminActivity.showCouponDialog(activity, CouponType.FREE_LIMIT);
	}
}
