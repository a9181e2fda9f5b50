package com.dorvelia.visualplugins.xhtml;

import com.lunatech.share.plugin.PluginViewCustomizePanel;
import com.lunatech.share.plugin.PluginViewInfo;

/**
* Info for the XHTMLFormsSelect view.
*/
public class XHTMLFormsSelectInfo extends PluginViewInfo {
    /**
     * Gets information about this view.
     *
     * @return A string with information about this View Plugin
     */
    public String getAboutString(){
        // The about text is the same as in the other form view infos.
        return
            "Author: Alex "+((char)169)+" Sample Software 2002.\n";
    }
    /**
     * Gets the panel for customizing this view.
     *
     * @return null, no panel is available
     */
    public PluginViewCustomizePanel getCustomizePanel(){
        // Null means no panel; this agrees with supportsCustomization returning false.
        return null;
    } // getCustomizePanel

    /**
     * Gets the names of the properties for this view.
     *
     * @return null, there are no properties
     */
    public String[] getPropertiesNames(){
        // This is null rather than an empty array, so callers must check it.
        return null;
    } // getPropertiesNames
    /**
     * Gets the usage of this view.
     *
     * @return The usage string of this view
     */
    public String getUsage(){
        // Unlike the button and text area, this lists no attributes, though size, multiple, label,
        // value and selected are read.
        return
            "For usage with XHTML DTD, tag 'select'.\n";
    }

    /**
     * Flag for supporting customization.
     *
     * @return false
     */
    public boolean supportsCustomization(){
        return false;
    }

} // XHTMLFormsSelectInfo
