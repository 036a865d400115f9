// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.InputBlock;
import com.contivo.transform.MapTrace;
import com.contivo.util.UnexpectedException;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML source document into the data map: each element and attribute whose path names an input block
 * populates that block, and each such element's end finishes it.
 */
public class XmlParser implements InputParser {

    private final XmlPullParser parser;
    private final Map<String, Integer> blockMap;
    private final InputBlock[] blocks;
    private DiskBackedMap<CacheKey, Object> dataMap;
    private Context context;
    private boolean hasInput;
    private String currNodeName;
    private String currValue;

    /**
     * @param parser
     *          the pull parser that reads the document
     * @param blockMap
     *          the number of the input block at each path
     * @param blocks
     *          the input blocks
     * @param dataMap
     *          the source data map
     * @param traceMap
     *          the map of trace data
     * @param validate
     *          true to validate the document
     * @param delimiter
     *          the delimiter of repeated values
     * @param timeout
     *          a timeout for the parser
     */
    public XmlParser(XmlPullParser parser, Map<String, Integer> blockMap, InputBlock[] blocks, DiskBackedMap<CacheKey, Object> dataMap,
            DiskBackedMap<CacheKey, MapTrace> traceMap, boolean validate, String delimiter, long timeout) {
        this.parser = parser;
        this.blockMap = blockMap;
        this.blocks = blocks;
        this.dataMap = dataMap;
    }

    public void setInput(InputStream in, String encoding) {
        hasInput = in != null;
        if (hasInput) {
            try {
                parser.setInput(in, encoding);
            }
            catch (XmlPullParserException e) {
                throw new UnexpectedException(e);
            }
        }
    }

    public boolean hasInput() {
        return hasInput;
    }

    public void resetMaps(DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Object extraDataMap) {
        this.dataMap = dataMap;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCurrNodeName() {
        return currNodeName;
    }

    public String getCurrValue() {
        return currValue;
    }

    /**
     * Parse the whole document, then tell the context that the input has finished.
     */
    public void parse() throws Exception {
        String rootPath = blocks[0].getXpath();
        Deque<String> paths = new ArrayDeque<String>();
        paths.push(rootPath.substring(0, rootPath.lastIndexOf('|')));
        IterationList hierarchy = new IterationList();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String path = paths.peek() + "|" + parser.getName();
                paths.push(path);
                currNodeName = parser.getName();
                currValue = null;
                populate(path, hierarchy);
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    currNodeName = parser.getAttributeName(i);
                    currValue = parser.getAttributeValue(i);
                    populate(path + "|@" + currNodeName, hierarchy);
                }
            }
            else if (event == XmlPullParser.END_TAG) {
                Integer number = blockMap.get(paths.pop());
                if (number != null) {
                    blocks[number].finish(hierarchy, dataMap, null, context, this);
                }
            }
        }
        context.finishInput();
    }

    private void populate(String path, IterationHierarchy hierarchy) {
        Integer number = blockMap.get(path);
        if (number != null) {
            blocks[number].populate(hierarchy, dataMap, context, this, null);
        }
    }
}
