// Stand-in for the host's plug-in API: the host (an XML editor) can't be had, so this holds only
// what the plug-ins and the example host call.
package com.lunatech.share.plugin;

import javax.swing.JPanel;

/**
* The type of a panel that customizes a plug-in view.
*/
public class PluginViewCustomizePanel extends JPanel {
}
