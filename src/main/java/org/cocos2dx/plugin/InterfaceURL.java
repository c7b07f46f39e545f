/*
 * Contract for a plugin that opens an app store page or a URL.
 */
package org.cocos2dx.plugin;

public interface InterfaceURL {
	public final static int PluginType = 8;
	
	public abstract void openStore(String appId);
	public abstract void openURL(String url);
}
