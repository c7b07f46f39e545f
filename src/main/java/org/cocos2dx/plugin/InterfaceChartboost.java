/*
 * Contract for the Chartboost ad plugin: setup, then cache and show by type and location.
 */
package org.cocos2dx.plugin;

public interface InterfaceChartboost {
	public final static int PluginType = 7;
	public abstract void setup(String appID, String appSignature);
	public abstract void cacheAds(int type, int location);
	public abstract void showAds(int type, int location);		
}
