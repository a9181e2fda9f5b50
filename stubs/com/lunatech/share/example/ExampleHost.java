// Example host: a plain stand-in for the XML editor that loads these plug-ins, doing its part and
// no more. It loads an XHTML file, shows the form views one under another in one window, passes
// later saves of the file on to the views as edits, and prints the document when the window closes.
package com.lunatech.share.example;

import com.dorvelia.visualplugins.xhtml.XHTMLFormsButton;
import com.dorvelia.visualplugins.xhtml.XHTMLFormsSelect;
import com.dorvelia.visualplugins.xhtml.XHTMLFormsTextArea;
import com.lunatech.share.event.XtendedMultipleEvent;
import com.lunatech.share.plugin.ComponentPluginView;
import com.lunatech.share.plugin.PluginViewInfo;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class ExampleHost {

    /**
     * The host's plug-in configuration: tag name to view class.
     */
    static final Map<String, Class<? extends ComponentPluginView>> VIEWS = new LinkedHashMap<>();
    static {
        VIEWS.put("button", XHTMLFormsButton.class);
        VIEWS.put("select", XHTMLFormsSelect.class);
        VIEWS.put("textarea", XHTMLFormsTextArea.class);
    }

    private final File file;
    private final Document document;
    private final List<ComponentPluginView> views = new ArrayList<>();
    private final JPanel panel = new JPanel();
    private final JFrame frame = new JFrame("Example host");
    private long modified;

    public static void main(String[] args) throws Exception {
        if (args.length != 1){
            System.err.println("usage: ExampleHost FILE.xhtml");
            System.exit(1);
        }
        File file = new File(args[0]);
        Document document = null;
        try {
            document = parse(file);
        } catch (Exception ex) {
            System.err.println("cannot read " + file + ": " + ex.getMessage());
            System.exit(1);
        }
        for (Map.Entry<String, Class<? extends ComponentPluginView>> entry : VIEWS.entrySet()){
            PluginViewInfo info = (PluginViewInfo) Class.forName(entry.getValue().getName() + "Info")
                .getDeclaredConstructor().newInstance();
            System.out.print(entry.getKey() + ": " + entry.getValue().getName() + "\n"
                + info.getAboutString() + info.getUsage() + "\n");
        }
        Document loaded = document;
        SwingUtilities.invokeLater(() -> new ExampleHost(file, loaded));
    }

    static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        return builder.parse(file);
    }

    /**
     * The elements that have a view, in document order.
     */
    static List<Element> formElements(Document document){
        List<Element> found = new ArrayList<>();
        NodeList all = document.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++){
            if (VIEWS.containsKey(all.item(i).getNodeName())){
                found.add((Element) all.item(i));
            }
        }
        return found;
    }

    ExampleHost(File file, Document document){
        this.file = file;
        this.document = document;
        modified = file.lastModified();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (Element element : formElements(document)){
            ComponentPluginView view;
            try {
                view = VIEWS.get(element.getNodeName()).getConstructor(javax.swing.text.Element.class)
                    .newInstance(ComponentPluginView.createElement(element));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            views.add(view);
            panel.add(view.getCurrentComponent());
        }
        frame.add(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent event){
                try {
                    TransformerFactory.newInstance().newTransformer()
                        .transform(new DOMSource(document), new StreamResult(System.out));
                    System.out.println();
                } catch (Exception ex) {
                    System.err.println("cannot print the document: " + ex.getMessage());
                }
            }
        });
        frame.pack();
        frame.setVisible(true);
        new Timer(1000, event -> reloadIfSaved()).start();
    }

    /**
     * Copies the saved file's form elements into the live ones at the same place and passes the
     * edit on to the views.
     */
    private void reloadIfSaved(){
        if (file.lastModified() == modified){
            return;
        }
        modified = file.lastModified();
        List<Element> saved;
        try {
            saved = formElements(parse(file));
        } catch (Exception ex) {
            System.err.println("cannot read " + file + ": " + ex.getMessage());
            return;
        }
        XtendedMultipleEvent edit = new XtendedMultipleEvent();
        for (int i = 0; i < Math.min(saved.size(), views.size()); i++){
            Element live = views.get(i).getDOMElement();
            Element fresh = saved.get(i);
            if (!live.cloneNode(false).isEqualNode(fresh.cloneNode(false))){
                while (live.getAttributes().getLength() > 0){
                    live.removeAttribute(live.getAttributes().item(0).getNodeName());
                }
                NamedNodeMap attributes = fresh.getAttributes();
                for (int j = 0; j < attributes.getLength(); j++){
                    live.setAttribute(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                }
                edit.addChangedAttributes(views.get(i).getElement());
            }
            if (!live.isEqualNode(fresh)){
                while (live.hasChildNodes()){
                    live.removeChild(live.getFirstChild());
                }
                for (Node child = fresh.getFirstChild(); child != null; child = child.getNextSibling()){
                    live.appendChild(document.importNode(child, true));
                }
                edit.addPath(views.get(i).getElement());
            }
        }
        for (int i = 0; i < views.size(); i++){
            views.get(i).editUpdate(edit, null, null);
            Component current = views.get(i).getCurrentComponent();
            if (current != panel.getComponent(i)){
                panel.remove(i);
                panel.add(current, i);
            }
        }
        panel.revalidate();
        frame.pack();
    }

}
