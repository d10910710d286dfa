package com.telnonia.gallery.network;

import com.telnonia.download.parsers.XmlHandler;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the likes part of the gallery reply (after "*****"): the pictures the user liked.
 * <pre>
 * &lt;likes&gt;&lt;galleryUserLikedImage pic_id="101"/&gt;&lt;galleryUserLikedImage pic_id="104"/&gt;&lt;/likes&gt;
 * </pre>
 */
public class GalleryLikesParser extends XmlHandler {

    private final List<String> likedIds = new ArrayList<>();

    /** The liked pic_ids; for a malformed part, those read before the error (never null). */
    public List<String> parseGalleryLikes(StringBuffer likes) {
        parse(likes);
        return likedIds;
    }

    @Override
    protected void start(String name, Attributes attributes) {
        if (name.equals("galleryUserLikedImage") && attributes.getValue("pic_id") != null) {
            likedIds.add(attributes.getValue("pic_id"));
        }
    }
}
