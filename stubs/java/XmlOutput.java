// The host's part, standing in for the Contivo runtime's XML writer.
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.ParserUtil;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An Output that builds the target document as a DOM and writes it as XML when it is closed.
 */
public class XmlOutput implements Output {

    private final OutputStream out;
    private final Document document;
    private Node current;
    private Map<String, String> targetNsMap = new HashMap<String, String>();
    private boolean forceOutput;
    private boolean fillMinOccurs;
    private boolean hasData;

    /**
     * @param out
     *          the stream the document is written to
     */
    public XmlOutput(OutputStream out) throws ParserConfigurationException {
        this.out = out;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        document = factory.newDocumentBuilder().newDocument();
        current = document;
    }

    public void start(GroupData group) {
        current = current.appendChild(createElement(group));
    }

    /**
     * Write the field as an attribute of the open group or as a child element. A missing value is written, empty, only
     * while output is forced and the field is required; a value that is not a default counts as data.
     */
    public void value(NodeData node, Object value) {
        FieldData field = (FieldData) node;
        boolean missing = value == null || ParserUtil.isNoData(value);
        if (missing && !(forceOutput && fillMinOccurs && field.getMinOccurs() > 0)) {
            return;
        }
        String text = missing ? "" : String.valueOf(value);
        if (field.getFieldType() == FieldData.FieldType.attribute) {
            ((Element) current).setAttribute(field.getName().replaceFirst("^@", ""), text);
        }
        else {
            current.appendChild(createElement(field)).setTextContent(text);
        }
        if (!missing && !field.isDefaultValue()) {
            hasData = true;
        }
    }

    /**
     * Close the open group, and drop it unless it has data or output is forced.
     */
    public void end() {
        Node group = current;
        current = group.getParentNode();
        if (!hasData && !forceOutput) {
            current.removeChild(group);
        }
    }

    public void close() throws TransformerException {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
    }

    public void setForceOutput(boolean forceOutput) {
        this.forceOutput = forceOutput;
    }

    public void setFillMinOccurs(boolean fillMinOccurs) {
        this.fillMinOccurs = fillMinOccurs;
    }

    public void setTargetNsMap(Map<String, String> targetNsMap) {
        this.targetNsMap = targetNsMap;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isHasData() {
        return hasData;
    }

    /**
     * Repeated groups follow each other in the DOM, so their index and looping need no record.
     */
    public void setIndex(int index) {
    }

    public void setLooping() {
    }

    public void resetIndex() {
    }

    /**
     * An element in the node's namespace, with the namespace's prefix, or as the default namespace when it has none.
     */
    private Element createElement(NodeData node) {
        String prefix = targetNsMap.get(node.getNameSpace());
        return document.createElementNS(node.getNameSpace(), prefix == null ? node.getName() : prefix + ":" + node.getName());
    }
}
