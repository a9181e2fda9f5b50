// Stand-in for the host's plug-in API: the host (an XML editor) can't be had, so this holds only
// what the plug-ins and the example host call.
package com.lunatech.share.plugin;

import com.lunatech.share.event.XtendedMultipleEvent;

import java.awt.Shape;

import javax.swing.text.ViewFactory;

/**
* What the host calls on any plug-in view.
*/
public interface PluginView {

    /**
     * Called by the host after an edit of the document.
     */
    void editUpdate(XtendedMultipleEvent event, Shape shape, ViewFactory ext);

}
