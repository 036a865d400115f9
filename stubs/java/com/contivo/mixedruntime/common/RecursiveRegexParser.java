// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.wrapper.classic.XmlPullParserDelegate;

/**
 * A parser that splits values by regular expressions; here a plain delegate of the parser it wraps.
 */
public class RecursiveRegexParser extends XmlPullParserDelegate {

    public RecursiveRegexParser(XmlPullParser parser, ParsingMachine.MachineFinder finders, String xpath) {
        super(parser);
    }
}
