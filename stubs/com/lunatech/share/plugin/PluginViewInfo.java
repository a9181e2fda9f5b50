// Stand-in for the host's plug-in API: the host (an XML editor) can't be had, so this holds only
// what the plug-ins and the example host call.
package com.lunatech.share.plugin;

/**
* Describes a plug-in view to the host; the host finds it as the view's class name + "Info".
*/
public abstract class PluginViewInfo {

    public abstract String getAboutString();

    public abstract PluginViewCustomizePanel getCustomizePanel();

    public abstract String[] getPropertiesNames();

    public abstract String getUsage();

    public abstract boolean supportsCustomization();

}
