package com.telnonia.download.parsers;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * SAX base of the content parsers: element names reach start/end, the text of the element that
 * just ended is in text(). External entities resolve to nothing.
 */
public abstract class XmlHandler extends DefaultHandler {

    private final StringBuilder text = new StringBuilder();

    /** Parses the document; a malformed one is logged and gives false. */
    protected boolean parse(StringBuffer xml) {
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setContentHandler(this);
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            reader.parse(new InputSource(new StringReader(xml.toString())));
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "unreadable document", e);
            return false;
        }
    }

    protected abstract void start(String name, Attributes attributes);

    protected void end(String name) {
    }

    protected String text() {
        return text.toString().trim();
    }

    /** The attribute's value, "" when absent. */
    protected static String value(Attributes attributes, String name) {
        String v = attributes.getValue(name);
        return v == null ? "" : v;
    }

    /** The attribute as a number, fallback when absent or not a number. */
    protected static int number(Attributes attributes, String name, int fallback) {
        try {
            return Integer.parseInt(value(attributes, name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        start(qName.isEmpty() ? localName : qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        end(qName.isEmpty() ? localName : qName);
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }
}
