/*
 * Parses an XML gallery response with SAX into a list of GalleryItem objects. parseGalleryItems
 * resets the list and drives the parse. startElement fills each item from its attributes and marks
 * liked images. endElement builds the item's picture and thumbnail URLs and appends the item. The
 * header's prefixURL attribute is kept in a field and copied into each item that starts after it,
 * so the header must come before the images it applies to. A liked-image entry marks only items
 * already parsed.
 */
package com.telnonia.gallery.network;

import com.telnonia.gallery.pojo.GalleryItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GalleryParser extends DefaultHandler {

	private static final String GALLERY_ITEM_TAG = "galleryImage";
	private static final String GALLERY_PIC_TITLE_TAG = "pic_title";
	private static final String GALLERY_PIC_TS_TAG = "pic_ts";
	private static final String GALLERY_PIC_ID_TAG = "pic_id";
	private static final String GALLERY_PIC_LIKES_TAG = "number_likes";
    private static final String GALLERY_PIC_URL_TAG = "pic_name";
	private static final String PREFIX_URL_TAG="prefixURL";
	private static final String HEADER_TAG="header";
	private static final String GALLERY_USER_LIKED_IMAGE = "galleryUserLikedImage";
	private static final String GALLERY_PIC_WIDTH = "width";
	private static final String GALLERY_PIC_HEIGHT = "height";
    private static final String GALLERY_PIC_DESCRIPTION = "pic_descript";
    private static final String GALLERY_THUMB_DESCRIPTION = "thumb_descript";

	/**
	 * A new list is created at the start of every parse, so a list returned earlier is not changed
	 * by a later parse.
	 */
	private List<GalleryItem> galleryItemList;
	private GalleryItem currentItem;
	private String appID;
	private String prefixURL;
	private StringBuilder sb = null;

	private static final String mainLink = "http://www.photo-server.example/content/";

	/**
	 * Any failure, such as a malformed document or a non-numeric count, is caught and printed. The
	 * items parsed up to that point are then returned instead of an exception.
	 */
	public List<GalleryItem> parseGalleryItems(StringBuffer resultBuffer, String
			appID){

		try{
			galleryItemList = new ArrayList<>();

			this.appID=appID;
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			// External entities resolve to empty content
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			// The buffer's text is copied into a String and read as one in-memory document.
			InputSource inputSource = new InputSource(new StringReader(new String(resultBuffer)));
			reader.parse(inputSource);

		}catch (Exception e){
			e.printStackTrace();
		}

		return galleryItemList;
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {

		super.startElement(uri, name, qName, atts);
		sb = new StringBuilder();

		// A later header replaces prefixURL only when it carries the attribute; items already
		// built keep the value they were given.
		if (name.equals(HEADER_TAG)){
			if (atts.getValue(PREFIX_URL_TAG)!=null)
				prefixURL=atts.getValue(PREFIX_URL_TAG);
		}

		if (name.equals(GALLERY_ITEM_TAG)){
			currentItem = new GalleryItem();

			currentItem.setPrefixURL(prefixURL);

			// A missing attribute leaves GalleryItem's default in place: an empty string or zero.
			if (atts.getValue(GALLERY_PIC_ID_TAG)!=null)
				currentItem.setPicID(atts.getValue(GALLERY_PIC_ID_TAG));

			if (atts.getValue(GALLERY_PIC_URL_TAG)!=null)
				currentItem.setPicName(atts.getValue(GALLERY_PIC_URL_TAG));

			if (atts.getValue(GALLERY_PIC_TS_TAG)!=null)
				currentItem.setPicTs(atts.getValue(GALLERY_PIC_TS_TAG));

			// Counts and sizes go through Integer.parseInt, so a value such as "12a" throws
			// NumberFormatException and ends the whole parse inside parseGalleryItems.
			if (atts.getValue(GALLERY_PIC_LIKES_TAG)!=null)
				currentItem.setNumberLikes(Integer.parseInt(atts.getValue(GALLERY_PIC_LIKES_TAG)));

            if (atts.getValue(GALLERY_PIC_WIDTH)!=null)
                currentItem.setWidth(Integer.parseInt(atts.getValue(GALLERY_PIC_WIDTH)));

            if (atts.getValue(GALLERY_PIC_HEIGHT)!=null)
                currentItem.setHeight(Integer.parseInt(atts.getValue(GALLERY_PIC_HEIGHT)));

            if (atts.getValue(GALLERY_PIC_DESCRIPTION)!=null)
                currentItem.setPicDescription(atts.getValue(GALLERY_PIC_DESCRIPTION));

            if (atts.getValue(GALLERY_THUMB_DESCRIPTION)!=null)
                currentItem.setThumbDescription(atts.getValue(GALLERY_THUMB_DESCRIPTION));
		}

		// Liked entries are matched by pic_id against items already in the list. Every match is
		// flagged, and an ID with no match changes nothing.
		if (name.equals(GALLERY_USER_LIKED_IMAGE)){
			if (atts.getValue(GALLERY_PIC_ID_TAG)!=null){
				checkLikedImage(galleryItemList, atts.getValue(GALLERY_PIC_ID_TAG));
			}

		}
	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
		super.endElement(uri, name, qName);

		if (name.equals(GALLERY_ITEM_TAG)){

			// For example, prefix "abc", name "p1.jpg" and ts "99" give mainLink followed by
			// "abc/pics/p1.jpg?ts=99". The thumbnail URL differs only by "/thumb/" in place of
			// "/pics/".
			String bigURL=mainLink+currentItem.getPrefixURL()+"/pics/"+currentItem.getPicName()+"?ts="+currentItem.getPicTs();
            currentItem.setPictureURL(bigURL);

            String thumbURL=mainLink+currentItem.getPrefixURL()+"/thumb/"+currentItem.getPicName()+"?ts="+currentItem.getPicTs();
            currentItem.setThumbnailURL(thumbURL);

			String smallURL=mainLink+currentItem.getPrefixURL()+"/"+currentItem.getPicName()+"?ts="+currentItem.getPicTs();
			// The item is added only when its closing tag arrives, after both URLs are set.
			galleryItemList.add(currentItem);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		// Text is collected only after the first startElement creates the buffer, and each new
		// element replaces it.
		if (sb != null) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
			}
		}
	}

	private void checkLikedImage(List<GalleryItem> items, String picID){

		for (GalleryItem item:items){
			if (item.getPicID().equals(picID))
				item.setUserLiked(true);
		}
	}
}
