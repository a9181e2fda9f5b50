/*
 * Checks that each form view's info object gives usage text that names its tag in quotes and every
 * attribute the view reads.
 */
package com.dorvelia.visualplugins.xhtml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lunatech.share.plugin.PluginViewInfo;

import org.junit.jupiter.api.Test;

class XHTMLFormsInfoTest {

    /**
     * Substring checks only, so order and wording are free; a failure message gives the missing
     * word and the whole usage text.
     */
    private static void assertUsageNames(PluginViewInfo info, String... words){
        for (String word : words){
            assertTrue(info.getUsage().contains(word), word + " in " + info.getUsage());
        }
    }

    @Test
    void usageNamesTagAndAttributesRead(){
        assertUsageNames(new XHTMLFormsButtonInfo(), "'button'", "value", "disabled");
        assertUsageNames(new XHTMLFormsSelectInfo(), "'select'");
        assertUsageNames(new XHTMLFormsTextAreaInfo(), "'textarea'", "cols", "rows", "readonly", "disabled");
    }

}
