/*
 * Dialog button handler that checks a coupon form and sends it to the server. It reads the code
 * field, the activity's from and until date views and the spinner choice. It then builds
 * RequestParams whose extra fields depend on the CouponType and passes them to
 * AdminActivity.fetchFromServer. If the code is empty or a date view still shows its placeholder,
 * nothing is sent and a snackbar is shown instead.
 */
package co.dorririx.parent.main;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.family.api.AppUtils;
import co.dorririx.parent.main.AdminActivity.CouponType;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

final public class DiscountCodeClickListener implements DialogInterface.OnClickListener
{
	// members
	public final AdminActivity activity;	
	public final EditText codeInput;
	public final CouponType type;
	/**
	 * values and notificationValues are indexed by the spinner's selected position, so each needs
	 * at least as many entries as the spinner offers.
	 */
	public final String[] values;
	public final Spinner spinner;
	public final String[] notificationValues;
	
	public DiscountCodeClickListener(AdminActivity activity, EditText codeInput, CouponType type, String[] values, Spinner spinner, String[] notificationValues)
	{		
		this.activity = activity;
		this.codeInput= codeInput;
		this.type = type;
		this.values = values;
		this.spinner = spinner;
		this.notificationValues = notificationValues;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if(codeInput.getText().toString().isEmpty())
		{
			AppUtils.showSnackbarWithHide(activity.activity, activity.getString(R.string.err_in_code_empty));
		}
		else if (activity.untilDateView.getText().toString().equals(activity.getString(R.string.till)) || activity.fromDateView.getText().toString().equals(activity.getString(R.string.from)))
		{
			// Reached when the until view still shows the R.string.till text or the from view
			// still shows the R.string.from text.
			AppUtils.showSnackbarWithHide(activity.activity, activity.getString(R.string.err_in_code_empty));
		}
		else
		{
			RequestParams params = new RequestParams();
			params.put("code", codeInput.getText().toString());
			// Dates are sent exactly as the views display them, with no parsing or reformatting.
			params.put("from", activity.fromDateView.getText().toString());
			params.put("until", activity.untilDateView.getText().toString());
			
			// Exactly one offer is set. DISCOUNT sends the selected discount, NOTIDFICATIONS sends
			// the selected notification count, and any other type turns on free_limit with both
			// numbers at 0.
			if(type.equals(CouponType.DISCOUNT))
			{
				params.put("free_limit", false);
				params.put("discount", values[spinner.getSelectedItemPosition()]);
				params.put("add_notifis", 0);
			}
			else if (type.equals(CouponType.NOTIDFICATIONS))
			{
				params.put("free_limit", false);
				params.put("discount", 0);
				params.put("add_notifis", notificationValues[spinner.getSelectedItemPosition()]);
			}
			else
			{
				params.put("free_limit", true);
				params.put("discount", 0);
				params.put("add_notifis", 0);				
			}
			
			AdminActivity.fetchFromServer(activity, "zNFT33y79k9vINlDYO0VjV3y35XoC1808", params);
		}		
	}
}
