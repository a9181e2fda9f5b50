/*
 * Shows an XHTML textarea element as a scrollable JTextArea and keeps the area's text and the
 * element's text content in step both ways. createComponent builds the widget once, applying
 * attributes through setupComponent and loading text through setupContent; editUpdate reapplies
 * either when the document reports attribute or content changes. Edits typed into the area flow
 * back to the DOM through MyDocList, and the shared doingit flag stops each direction from
 * re-triggering the other.
 */
package com.dorvelia.visualplugins.xhtml;

import com.lunatech.share.event.XtendedMultipleEvent;
import com.lunatech.share.plugin.ComponentPluginView;
import com.lunatech.share.plugin.PluginView;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import org.w3c.dom.Node;

/**
* A view for the textarea form element, based upon a JTextArea.
*/
public class XHTMLFormsTextArea extends ComponentPluginView {

    private JTextArea textArea;
    /**
     * The scroll pane wrapping textArea; non-null means the widget has already been built.
     */
    private Component comp;
    // guards against feedback between the text area and the DOM element
    private boolean doingit = false;
    private DocumentListener docListener = new MyDocList();
    /**
     * Constructs a new object.
     *
     * @param elem the element corresponding to this view.
     */
    public XHTMLFormsTextArea(Element elem){
        super (elem);
    }

    @Override
    protected Component createComponent(){
        if (comp == null){
            textArea = new JTextArea();
            // The listener is attached before setupContent fills the area, so the initial fill
            // raises document events, which update() ignores because doingit is set at that point.
            textArea.getDocument().addDocumentListener(docListener);
            Border border = BorderFactory.createLoweredBevelBorder();
            textArea.setBorder(border);
            setupComponent();
            setupContent();
            comp = new JScrollPane(textArea);
        }
        return comp;
    }

    /**
     * Called when there is an update for this view only.
     * Updates the attributes and the content of the text area.
     * @param event
     * @param shape
     * @param ext
     */
    public void editUpdate(XtendedMultipleEvent event, Shape shape, ViewFactory ext) {
        if (event.hasChangedAttributes(getElement())){
            setupComponent();
        }
        // A non-empty path array is taken as a change inside the element's content, which reloads
        // the whole text.
        Element[] paths = event.getPaths(getElement());
        if ( paths != null && paths.length > 0 ){
            setupContent();
        }
    }

    static final boolean getBoolean(org.w3c.dom.Element el, String attrname, boolean absentValue){
        return el.hasAttribute(attrname);
    }

    static final int getInt(org.w3c.dom.Element el, String attrname, int defaultValue){
        if ( el.hasAttribute(attrname) ){
            String s = el.getAttribute(attrname);
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException ex) { }
        }
        return defaultValue;
    }

    private void setupComponent() {
        org.w3c.dom.Element el = this.getDOMElement();
        // Missing or non-numeric rows and cols fall back to 10 and 30; disabled and readonly count
        // by presence alone.
        textArea.setRows(getInt(el, "rows", 10));
        textArea.setColumns(getInt(el, "cols", 30));
        textArea.setEnabled(!getBoolean(el, "disabled", false));
        textArea.setEditable(!getBoolean(el, "readonly", false));
    }

    private void setupContent() {
        if ( !doingit ){
            doingit = true;
            Node content = this.getDOMElement();
            String text = content.getTextContent();
            // replaceRange over 0 to len swaps the whole text in one step; on first load len is 0,
            // so it is a plain insert, and its events reach MyDocList while doingit is true and
            // are ignored.
            int len = textArea.getDocument().getLength();
            textArea.replaceRange(text, 0, len); // replace range
            doingit = false;
        }
    }

    private class MyDocList implements DocumentListener {

        MyDocList(){
        }

        /**
         * Attribute changes in the area's document leave the text unchanged, so nothing is written
         * back.
         */
        public void changedUpdate(DocumentEvent evt){
        }
        public void insertUpdate(DocumentEvent evt){
            update();
        }
        public void removeUpdate(DocumentEvent evt){
            update();
        }

        /**
         * Copies the full text into the element on every insertion or removal; while this runs,
         * doingit also turns setupContent into a no-op should the DOM change come back as an
         * update.
         */
        private void update(){
            if ( !doingit ){
                doingit = true;
                String text = textArea.getText();
                Node node = XHTMLFormsTextArea.this.getDOMElement();
                node.setTextContent(text);
                doingit = false;
            }
        }

    }

}
