/*
 * Runnable that, when run, asks AppUtils to refresh the activity reached through the callback's
 * this$0 field.
 */
package co.dorririx.parent.main;

import app.family.api.AppUtils;

public final class AdminRefreshRunnable implements Runnable 
	{
		public final AddKidsActivity$Callback callback;

		public void run() 
		{
			AppUtils.refresh(callback.this$0.activity);
		}

		public AdminRefreshRunnable(AddKidsActivity$Callback callback)
		{
			this.callback = callback;
		}
	}
