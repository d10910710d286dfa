// Stand-in for the maker's library com.dinamicmeritummenu (drawer menu), written from the app's calls.
package com.dinamicmeritummenu.pojo;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

/** The drawer menu: the <item> tree inside <menu> of the main-data document (empty when absent or malformed). */
public class WraperParser {

    /** One menu entry: tag (the app's screen id, "0" for a group), term id, icon url, spinner flag, sub-entries. */
    public static class Entry {
        private final String tag;
        private final String term;
        private final String icon;
        private final boolean spinner;
        private final ArrayList<Entry> subEntries = new ArrayList<>();

        Entry(Attributes a) {
            tag = value(a, "tag");
            term = value(a, "term");
            icon = value(a, "icon");
            spinner = value(a, "spinner").equals("1");
        }

        public String getTag() { return tag; }
        public String getTerm() { return term; }
        public String getIcon() { return icon; }
        public boolean isSpinner() { return spinner; }
        public ArrayList<Entry> getSubEntries() { return subEntries; }
    }

    private final ArrayList<Entry> entries = new ArrayList<>();

    public WraperParser(StringBuffer mainDataXml) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(mainDataXml.toString())),
                    new DefaultHandler() {
                        private int inMenu;
                        private final Deque<Entry> open = new ArrayDeque<>();

                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes a) {
                            if (qName.equals("menu")) {
                                inMenu++;
                            } else if (qName.equals("item") && inMenu > 0) {
                                Entry e = new Entry(a);
                                (open.isEmpty() ? entries : open.peek().subEntries).add(e);
                                open.push(e);
                            }
                        }

                        @Override
                        public void endElement(String uri, String localName, String qName) {
                            if (qName.equals("menu")) {
                                inMenu--;
                            } else if (qName.equals("item") && inMenu > 0) {
                                open.pop();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            entries.clear();
        }
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    private static String value(Attributes a, String name) {
        String v = a.getValue(name);
        return v == null ? "" : v;
    }
}
