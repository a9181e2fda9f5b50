/*
 * Drives the button, select and text-area views as the host does: each test parses an XML snippet,
 * builds a view on its root element and inspects the Swing component the view returns. Edits are
 * made by changing the DOM element and then calling editUpdate. The tests expect a view to re-read
 * the DOM only when the event names its element, either through changed attributes or through a
 * content path at or below it. Small helpers build those events, read option labels and unwrap
 * scroll panes.
 */
package com.dorvelia.visualplugins.xhtml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lunatech.share.event.XtendedMultipleEvent;
import com.lunatech.share.plugin.ComponentPluginView;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Element;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/**
* Each view built as the host joins it: a parsed DOM element on a Swing element.
*/
class XHTMLFormsViewsTest {

    /**
     * The snippet's root element becomes the DOM element the view reads; a malformed snippet fails
     * the test with the parser's exception.
     */
    private static Element element(String xml) throws Exception {
        return ComponentPluginView.createElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement());
    }

    /**
     * Marks only this view's Swing element as having changed attributes and records no content
     * paths, so views that react to content paths see nothing.
     */
    private static XtendedMultipleEvent attributesChanged(ComponentPluginView view){
        XtendedMultipleEvent event = new XtendedMultipleEvent();
        event.addChangedAttributes(view.getElement());
        return event;
    }

    /**
     * Casts each entry to XHTMLFormsSelect.Option, so a model holding anything else fails the test
     * with a ClassCastException.
     */
    private static List<String> labels(ListModel<?> model){
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++){
            labels.add(((XHTMLFormsSelect.Option) model.getElementAt(i)).label);
        }
        return labels;
    }

    /**
     * The cast is unchecked, so a wrong target type fails where the caller assigns the result, not
     * here.
     */
    private static <T> T view(JScrollPane pane){
        return (T) pane.getViewport().getView();
    }

    @Test
    void buttonFollowsAttributeEdits() throws Exception {
        XHTMLFormsButton view = new XHTMLFormsButton(element("<button value='Send' disabled='disabled'/>"));
        JButton button = (JButton) view.getCurrentComponent();
        assertEquals("Send", button.getText());
        assertFalse(button.isEnabled());

        view.getDOMElement().setAttribute("value", "Go");
        view.getDOMElement().removeAttribute("disabled");
        // An event that names no element must leave the button unchanged even though the DOM
        // already differs; only the next event, which lists the element's attributes, makes it
        // show "Go" and become enabled.
        view.editUpdate(new XtendedMultipleEvent(), null, null);
        assertEquals("Send", button.getText());
        assertFalse(button.isEnabled());
        view.editUpdate(attributesChanged(view), null, null);
        assertEquals("Go", button.getText());
        assertTrue(button.isEnabled());
    }

    @Test
    void selectWithoutSizeIsComboBoxLabelledByLabelValueOrText() throws Exception {
        // Each option is labelled by its label attribute, else its value, else its text, giving
        // "L", "V", "T"; the option marked selected becomes the combo's selected item.
        XHTMLFormsSelect view = new XHTMLFormsSelect(element("<select><option label='L' value='v'>t</option>"
            + "<option value='V' selected='selected'>t</option><option>T</option></select>"));
        JComboBox combo = (JComboBox) view.getCurrentComponent();
        assertEquals(List.of("L", "V", "T"), labels(combo.getModel()));
        assertEquals("V", ((XHTMLFormsSelect.Option) combo.getSelectedItem()).label);

        // An empty select must still build, size and paint a combo box without throwing; nothing
        // else is asserted about it.
        JComboBox empty = (JComboBox) new XHTMLFormsSelect(element("<select/>")).getCurrentComponent();
        empty.setSize(empty.getPreferredSize());
        empty.paint(new BufferedImage(empty.getWidth(), empty.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    @Test
    void selectWithSizeIsListWithIndentedGroups() throws Exception {
        // With size 3 and multiple, the select is expected to become a list inside a scroll pane
        // that shows three rows and allows multiple intervals.
        XHTMLFormsSelect view = new XHTMLFormsSelect(element("<select size='3' multiple='multiple'>"
            + "<option selected='selected'>a</option><optgroup label='G'><option selected='selected'>b</option>"
            + "</optgroup><option>c</option></select>"));
        JList list = view((JScrollPane) view.getCurrentComponent());
        assertEquals(3, list.getVisibleRowCount());
        assertEquals(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, list.getSelectionMode());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++){
            // Each row goes through the list's own renderer: the group row at index 1 shows its
            // label in bold italic, and an option inside the group is indented by one space ("
            // b").
            JLabel row = (JLabel) list.getCellRenderer()
                .getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
            rows.add(row.getText());
            assertEquals(i == 1 ? Font.BOLD | Font.ITALIC : list.getFont().getStyle(), row.getFont().getStyle());
        }
        assertEquals(List.of("a", "G", " b", "c"), rows);
        // The group row counts as a row, so the selected options a and b sit at indices 0 and 2.
        assertArrayEquals(new int[] {0, 2}, list.getSelectedIndices());
        // Re-reading unchanged attributes must keep the same selection.
        view.editUpdate(attributesChanged(view), null, null);
        assertArrayEquals(new int[] {0, 2}, list.getSelectedIndices());
    }

    @Test
    void selectEditFromSizeOneToThreeShowsList() throws Exception {
        // Size 1 still gives a combo box; once size becomes 3 and the change is reported, the view
        // must show a scrolled list holding the same option.
        XHTMLFormsSelect view = new XHTMLFormsSelect(element("<select size='1'><option>a</option></select>"));
        assertTrue(view.getCurrentComponent() instanceof JComboBox);
        view.getDOMElement().setAttribute("size", "3");
        view.editUpdate(attributesChanged(view), null, null);
        JList list = view((JScrollPane) view.getCurrentComponent());
        assertEquals(List.of("a"), labels(list.getModel()));
    }

    @Test
    void textAreaTakesRowsColsAndFlags() throws Exception {
        // A cols value that is not a number falls back to 30 columns, while rows is used as given;
        // disabled and readonly turn off enabled and editable.
        XHTMLFormsTextArea view = new XHTMLFormsTextArea(element(
            "<textarea rows='4' cols='wide' disabled='disabled' readonly='readonly'>hi</textarea>"));
        JTextArea area = view((JScrollPane) view.getCurrentComponent());
        assertEquals(4, area.getRows());
        assertEquals(30, area.getColumns());
        assertFalse(area.isEnabled());
        assertFalse(area.isEditable());
        assertEquals("hi", area.getText());
    }

    @Test
    void textAreaAndElementTextFollowEachOther() throws Exception {
        // Without rows the area defaults to 10 rows, and without the flags it stays enabled and
        // editable.
        XHTMLFormsTextArea view = new XHTMLFormsTextArea(element("<textarea>old</textarea>"));
        JTextArea area = view((JScrollPane) view.getCurrentComponent());
        assertEquals(10, area.getRows());
        assertTrue(area.isEnabled());
        assertTrue(area.isEditable());

        // Text typed into the area is written straight through to the DOM element's text content.
        area.append("er");
        assertEquals("older", view.getDOMElement().getTextContent());

        view.getDOMElement().setTextContent("new");
        // Only an attribute change is reported here, so the area keeps its text; it refreshes once
        // the event carries a path to the element's first child, which lies below the view's
        // element.
        view.editUpdate(attributesChanged(view), null, null);
        assertEquals("older", area.getText());
        XtendedMultipleEvent event = new XtendedMultipleEvent();
        event.addPath(view.getElement().getElement(0));
        view.editUpdate(event, null, null);
        assertEquals("new", area.getText());
    }

}
