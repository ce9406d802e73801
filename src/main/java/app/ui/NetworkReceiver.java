/*
 * Reports whether the device has an active Wi-Fi or cellular network. onReceive recomputes the
 * state on every broadcast and passes it to one static listener that all receiver instances share,
 * so the last assignment wins.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

// Network Connectivity Receiver
public final class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state is recomputed from the system rather than read from the intent's extras.
		boolean isConnected = isConnected(context);

		// Notify the registered listener of the connectivity state
		if (listener != null) {
			listener.onConnectivityChanged(isConnected);
		}
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// For Android API 23+ (Marshmallow and above)
			if (connectivityManager != null) {
				NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
				if (networkCapabilities != null) {
					// Only Wi-Fi and cellular count, so an active network over any other transport
					// reports false.
					isConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
				}
			}
		} else {
			// For Android API < 23
			@SuppressWarnings("deprecation")
			NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
			if (activeNetwork != null) {
				// Before API 23 the legacy network type is checked, with the same Wi-Fi-or-mobile
				// rule.
				isConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
						activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
			}
		}

		return isConnected;
	}

	public interface ConnectivityListener {
		void onConnectivityChanged(boolean isConnected);
	}

	/**
	 * Null means broadcasts are received but nobody is notified.
	 */
	public static ConnectivityListener listener;
}
