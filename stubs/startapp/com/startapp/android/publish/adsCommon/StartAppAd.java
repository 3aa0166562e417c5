// Stand-in for the StartApp ad SDK's StartAppAd, which is not served here. There is no ad network:
// showAd shows nothing and tells its listener adNotDisplayed, so the caller goes on.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(null);
	}
}
