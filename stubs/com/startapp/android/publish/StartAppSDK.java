// Stand-in for the StartApp ad SDK's entry point, which is not rebuilt here: does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {}
}
