/*
 * Shows an XHTML select element as a Swing combo box or a scrollable list, chosen by its size
 * attribute, and fills it from the element's option and optgroup children. createComponent picks
 * and configures the widget, then setupContent flattens the DOM into the options vector through
 * traverseElementForOptions and copies that into the widget's model with the marked selections. A
 * shared MyCellRenderer draws each Option, indenting by depth and styling group headings. Every
 * editUpdate rebuilds the widget and its content from the DOM.
 */
package com.dorvelia.visualplugins.xhtml;

import com.lunatech.share.event.XtendedMultipleEvent;
import com.lunatech.share.plugin.ComponentPluginView;
import com.lunatech.share.plugin.PluginView;

import java.awt.Component;
import java.awt.Font;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.Element;
import javax.swing.text.ViewFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* A view for the select form element, based upon a JList or JComboBox.
*/
public class XHTMLFormsSelect extends ComponentPluginView {

    /**
     * Each widget is created by createComponent the first time it is needed and kept, so switching
     * size back and forth reuses the same list, scroll pane and combo box.
     */
    private JList list;
    private JScrollPane scrollPane;
    private JComboBox combo;
    /**
     * Flat, document-ordered Option list, rebuilt by setupContent on each call; group headings sit
     * in it as entries of their own.
     */
    private Vector options = new Vector();
    private MyCellRenderer myListRenderer = new MyCellRenderer(this);
    /**
     * Whichever widget createComponent chose last, the combo box or the scroll pane; getHeight and
     * getWidth read their size from it.
     */
    private Component comp;

    /**
     * One row of the widget: group marks an optgroup heading, depth is the nesting level used for
     * indentation, and selected reflects the presence of the selected attribute.
     */
    protected static class Option {
        boolean selected, disabled, group;
        int depth;
        String label;
    }

    protected static class MyCellRenderer extends DefaultListCellRenderer {

        private final XHTMLFormsSelect owner;

        protected MyCellRenderer(XHTMLFormsSelect owner){
            this.owner = owner;
        }

        public Component getListCellRendererComponent(JList list, Object value,
                            int index, boolean isSelected, boolean cellHasFocus) {
            // Both models only ever hold Option objects, so the cast holds; the combo box passes
            // null for its display area when it has no options, which is drawn empty.
            if ( value == null )
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Option option = (Option) value;
            Font fontUsed = list.getFont();
            // Group headings keep the list's font name and size but switch to bold italic, and are
            // never indented.
            if ( option.group ){
                String fontname = fontUsed.getFontName();
                int fontsize = fontUsed.getSize();
                fontUsed = new Font(fontname, Font.ITALIC|Font.BOLD, fontsize);
                setText(option.label);
            } else {
                if ( option.depth > 0 ){
                    // indent options inside a group by their depth
                    StringBuffer buffer = new StringBuffer(option.depth+option.label.length());
                    // One space per level, so an option at depth 2 labelled Red renders as two
                    // spaces followed by Red.
                    for (int i=0; i<option.depth; i++){
                        buffer.append(' ');
                    }
                    buffer.append(option.label);
                    setText(buffer.toString());
                }
                else {
                    setText(option.label);
                }
            }
            setFont(fontUsed);
            // Colours are set from the list on every call because the one renderer instance is
            // reused for every row of both widgets.
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return this;
        }
            
        
    }

    /**
     * Constructs a new object.
     *
     * @param elem the element corresponding to this view.
     */
    public XHTMLFormsSelect(Element elem){
        super (elem);
    }

    @Override
    protected Component createComponent(){
        org.w3c.dom.Element el = this.getDOMElement();
        // A missing or non-numeric size falls back to 1, so size="abc" and size="1" both give a
        // combo box, while size="4" gives a list showing four rows.
        int size = getInt(el, "size", 1);
        if ( size < 2 ){
            if (combo == null) {
                combo = new JComboBox(new DefaultComboBoxModel());
                combo.setRenderer(myListRenderer);
            }
            comp = combo;
        }
        else {
            if (list == null) {
                list = new JList(new DefaultListModel());
                list.setCellRenderer(myListRenderer);
                scrollPane = new JScrollPane(list);
                scrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
            // Row count and selection mode are reapplied on every call because the size and
            // multiple attributes may have changed since the list was built.
            list.setVisibleRowCount(size);
            boolean multiple = getBoolean(el, "multiple", false);
            // Presence of multiple alone decides, whatever its value; without it the list allows a
            // single selection.
            list.setSelectionMode(multiple?ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:ListSelectionModel.SINGLE_SELECTION);
            comp = scrollPane;
        }

        // Must follow the widget choice, because setupContent fills whichever model size points
        // to: the list for size above 1, the combo box otherwise.
        setupContent(size);
        return comp;
    }

    public void editUpdate(XtendedMultipleEvent event, Shape shape, ViewFactory ext) {
        // Any change reported for this view rebuilds the widget choice and its content from the
        // DOM, then hands the result to the base view.
        this.setComponent(createComponent());
    }

    static final boolean getBoolean(org.w3c.dom.Element el, String attrname, boolean absentValue){
        // Returns true whenever the attribute exists, so selected="" or disabled="false" still
        // count; absentValue plays no part in the result.
        return el.hasAttribute(attrname);
    }

    public int getHeight(){
        return comp.getHeight();
    }

    /**
     * Parses the attribute as a decimal int and returns defaultValue when it is absent or
     * unparsable, e.g. " 3" with a leading space yields the default.
     */
    static final int getInt(org.w3c.dom.Element el, String attrname, int defaultValue){
        if ( el.hasAttribute(attrname) ){
            String s = el.getAttribute(attrname);
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException ex) { }
        }
        return defaultValue;
    }

    public int getWidth(){
        return comp.getWidth();
    }

    private void setupContent(int size){
        org.w3c.dom.Element el = this.getDOMElement();
        // Cleared first so that repeated calls do not append to the previous option set.
        options.removeAllElements();
        traverseElementForOptions(el, options, 0);
        if ( size > 1 ){
            DefaultListModel model = (DefaultListModel) list.getModel();
            model.removeAllElements();
            // Model indices match positions in options because both are filled in the same order;
            // each marked row is added to the list's selection.
            for ( int i=0; i<options.size(); i++){
                model.addElement(options.elementAt(i));
                if ( ((Option) options.elementAt(i)).selected )
                    list.addSelectionInterval(i, i);
            }
        }
        else {
            DefaultComboBoxModel model = (DefaultComboBoxModel) combo.getModel();
            model.removeAllElements();
            // DefaultComboBoxModel makes the first added item the selection when none is set, and
            // each later marked option replaces it, so the last marked option wins.
            for ( int i=0; i<options.size(); i++){
                model.addElement(options.elementAt(i));
                if ( ((Option) options.elementAt(i)).selected )
                    model.setSelectedItem(options.elementAt(i));
            }
        }
    }

    /**
     * Depth-first walk over direct element children: option takes its label from the label
     * attribute, then value, then its text; optgroup adds a heading and recurses one level deeper;
     * other elements and their descendants are skipped. Example: an optgroup A holding option x,
     * followed by option y, yields A at depth 0, x at depth 1, y at depth 0.
     */
    private void traverseElementForOptions(org.w3c.dom.Element el, Vector options, int level){
        NodeList children = el.getChildNodes();
        for ( int i=0; i<children.getLength(); i++){
            Node ch = children.item(i);
            if ( ch.getNodeType() == Node.ELEMENT_NODE){
                Option option = null;
                org.w3c.dom.Element ch_el = (org.w3c.dom.Element) ch;
                if ( "option".equals(ch.getNodeName()) ){
                    option = new Option();
                    if ( ch_el.hasAttribute("label") )
                        option.label = ch_el.getAttribute("label");
                    else if ( ch_el.hasAttribute("value") )
                        option.label = ch_el.getAttribute("value");
                    else
                        option.label = ch_el.getTextContent();
                    option.selected = getBoolean(ch_el, "selected", false);
                    options.addElement(option);
                }
                else if ( "optgroup".equals(ch.getNodeName()) ){
                    option = new Option();
                    option.group = true;
                    option.label = ch_el.getAttribute("label");
                    options.addElement(option);
                    // The heading is added before recursing so it precedes its own options in the
                    // flattened order.
                    traverseElementForOptions(ch_el, options,level+1);
                }
                // Depth is set after the recursion, which affects only this entry; the group's
                // children were already given level + 1.
                if ( option != null )
                    option.depth = level;
            }
        }
    }

}
