// Stand-in for the ad SDK's AdConfig, which is not rebuilt here: takes the settings and keeps none.
package com.ohlqzhm.pleiyel227960;

public class AdConfig {

	public enum AdType { smartwall }

	public enum EulaLanguage { ENGLISH }

	public static void setAppId(int appId) {}

	public static void setApiKey(String apiKey) {}

	public static void setCachingEnabled(boolean enabled) {}

	public static void setPlacementId(int placementId) {}

	public static void setEulaLanguage(EulaLanguage language) {}
}
