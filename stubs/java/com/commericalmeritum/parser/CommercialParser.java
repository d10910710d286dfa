// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.parser;

import com.commericalmeritum.pojo.Banner;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/** Reads the <banner> elements inside <banners> of the main-data document. */
public class CommercialParser {

    /** The banners in document order; empty (never null) when there are none or the document is malformed. */
    public ArrayList<Banner> parseXml(StringBuffer xml) {
        final ArrayList<Banner> banners = new ArrayList<>();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml.toString())),
                    new DefaultHandler() {
                        private int inBanners;

                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes a) {
                            if (qName.equals("banners")) {
                                inBanners++;
                            } else if (qName.equals("banner") && inBanners > 0) {
                                Banner b = new Banner();
                                b.setPosition(value(a, "position"));
                                b.setBannerType(value(a, "bannerType"));
                                b.setAppPageIndex(value(a, "appPageIndex"));
                                b.setGoogleAdMobStatus(value(a, "googleAdMobStatus"));
                                b.setCloseDelay(value(a, "closeDelay"));
                                b.setOpenInApp(value(a, "openInApp"));
                                b.setTargetUrl(value(a, "targetUrl"));
                                b.setPictureUrl(value(a, "pictureUrl"));
                                b.setVideoUrl(value(a, "videoUrl"));
                                banners.add(b);
                            }
                        }

                        @Override
                        public void endElement(String uri, String localName, String qName) {
                            if (qName.equals("banners")) {
                                inBanners--;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            banners.clear();
        }
        return banners;
    }

    private static String value(Attributes a, String name) {
        String v = a.getValue(name);
        return v == null ? "" : v;
    }
}
