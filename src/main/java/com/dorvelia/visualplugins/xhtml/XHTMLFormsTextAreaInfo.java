package com.dorvelia.visualplugins.xhtml;

import com.lunatech.share.plugin.PluginViewCustomizePanel;
import com.lunatech.share.plugin.PluginViewInfo;

/**
* Info for the XHTMLFormsTextArea view.
*/
public class XHTMLFormsTextAreaInfo extends PluginViewInfo {
    /**
     * Gets information about this view.
     *
     * @return A string with information about this View Plugin
     */
    public String getAboutString(){
        return
            "Author: Alex "+((char)169)+" Sample Software 2002.\n";
    }
    /**
     * Gets the panel for customizing this view.
     *
     * @return null, no panel is available
     */
    public PluginViewCustomizePanel getCustomizePanel(){
        // This agrees with supportsCustomization returning false, so callers must accept null.
        return null;
    } // getCustomizePanel

    /**
     * Gets the names of the properties for this view.
     *
     * @return null, there are no properties
     */
    public String[] getPropertiesNames(){
        // Callers must check for null, because no empty array is returned.
        return null;
    } // getPropertiesNames
    /**
     * Gets the usage of this view.
     *
     * @return The usage string of this view
     */
    public String getUsage(){
        // Keep this list in step with the attributes that XHTMLFormsTextArea.setupComponent reads.
        return
            "For usage with XHTML DTD, tag 'textarea'.\n"+
            "So far, implemented attributes are: cols,rows,readonly and disabled.\n";
    }

    /**
     * Flag for supporting customization.
     *
     * @return false
     */
    public boolean supportsCustomization(){
        return false;
    }

} // XHTMLFormsTextAreaInfo
