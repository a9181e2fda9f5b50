package com.dorvelia.visualplugins.xhtml;

import com.lunatech.share.event.XtendedMultipleEvent;
import com.lunatech.share.plugin.ComponentPluginView;
import com.lunatech.share.plugin.PluginView;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.JButton;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
* A view for the button form element, based upon a JButton.
*/
public class XHTMLFormsButton extends ComponentPluginView {

    private JButton comp;
    private boolean doingit = false;
    /**
     * Constructs a new object.
     *
     * @param elem the element corresponding to this view.
     */
    public XHTMLFormsButton(Element elem){
        // The JButton is not built here; createComponent builds it on first use.
        super (elem);
    }

    /**
     * Creates the button on first use and returns it.
     */
    @Override
    protected Component createComponent(){
        // Built once and reused, so later attribute edits update this same button.
        if (comp == null){
            comp = new JButton();
            setupComponent();
        }
        return comp;
    }

    /**
     * Called when there is an update for this view only.
     * Updates the button when the attributes changed.
     * @param event
     * @param shape
     * @param ext
     */
    public void editUpdate(XtendedMultipleEvent event, Shape shape, ViewFactory ext) {
        // Only attribute changes matter, because the label and enabled state both come from
        // attributes. setupComponent needs the button, so createComponent must have run first.
        if (event.hasChangedAttributes(getElement())){
            setupComponent();
        }
    }

    /**
     * An attribute counts as set whenever it is present, whatever its value; disabled="false"
     * still disables.
     */
    static final boolean getBoolean(org.w3c.dom.Element el, String attrname, boolean absentValue){
        return el.hasAttribute(attrname);
    }

    /**
     * Used only when the attribute is absent; a present but empty attribute returns its own empty
     * value.
     */
    static final String getString(org.w3c.dom.Element el, String attrname, String defaultValue){
        return el.hasAttribute(attrname) ? el.getAttribute(attrname) : defaultValue;
    }

    private void setupComponent() {
        org.w3c.dom.Element el = this.getDOMElement();
        comp.setLabel(getString(el, "value", ""));
        comp.setEnabled(!getBoolean(el, "disabled", false));
    }

}
