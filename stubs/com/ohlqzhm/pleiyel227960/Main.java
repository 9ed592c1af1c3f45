// Stand-in for the ad SDK's Main, which is not rebuilt here: shows no ads.
package com.ohlqzhm.pleiyel227960;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {}

	public void start360BannerAd(Activity activity) {}

	public void startInterstitialAd(AdConfig.AdType type) {}

	public void showCachedAd(AdConfig.AdType type) {}
}
