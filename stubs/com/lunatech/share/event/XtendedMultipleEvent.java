// Stand-in for the host's plug-in API: the host (an XML editor) can't be had, so this holds only
// what the plug-ins and the example host call.
package com.lunatech.share.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.text.Element;

/**
* One edit as the host reports it to the views, in terms of Swing elements.
*/
public class XtendedMultipleEvent {

    private final Set<Element> changedAttributes = new HashSet<>();
    private final List<Element> paths = new ArrayList<>();

    /**
     * Host side: records that the edit changed the attributes of the element.
     */
    public void addChangedAttributes(Element element){
        changedAttributes.add(element);
    }

    /**
     * Host side: records that the edit changed the content of the element.
     */
    public void addPath(Element element){
        paths.add(element);
    }

    public boolean hasChangedAttributes(Element element){
        return changedAttributes.contains(element);
    }

    /**
     * The elements at or below the element whose content the edit changed; empty when none.
     */
    public Element[] getPaths(Element element){
        List<Element> below = new ArrayList<>();
        for (Element path : paths){
            for (Element e = path; e != null; e = e.getParentElement()){
                if (e == element){
                    below.add(path);
                    break;
                }
            }
        }
        return below.toArray(new Element[0]);
    }

}
