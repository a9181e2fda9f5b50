// Stand-in for the host's plug-in API: the host (an XML editor) can't be had, so this holds only
// what the plug-ins and the example host call.
package com.lunatech.share.plugin;

import java.awt.Component;

import javax.swing.text.ComponentView;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
* A plug-in view shown as a Swing component, built on a Swing element that carries the DOM element.
*/
public abstract class ComponentPluginView extends ComponentView implements PluginView {

    /**
     * The key under which the host keeps the DOM element in the Swing element's attributes.
     */
    public static final String DOM_ELEMENT = "dom-element";

    private Component component;

    public ComponentPluginView(Element elem){
        super (elem);
    }

    /**
     * Host side: a Swing paragraph element carrying the DOM element; its one child holds the
     * paragraph's content.
     */
    public static Element createElement(org.w3c.dom.Element domElement){
        DefaultStyledDocument doc = new DefaultStyledDocument();
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(DOM_ELEMENT, domElement);
        doc.setParagraphAttributes(0, 1, attributes, false);
        return doc.getParagraphElement(0);
    }

    public org.w3c.dom.Element getDOMElement(){
        return (org.w3c.dom.Element) getElement().getAttributes().getAttribute(DOM_ELEMENT);
    }

    /**
     * Host side: the component the host shows for this view, made by createComponent on first use.
     */
    public Component getCurrentComponent(){
        if (component == null){
            component = createComponent();
        }
        return component;
    }

    /**
     * Replaces the component that the host shows for this view.
     */
    public void setComponent(Component component){
        this.component = component;
    }

}
