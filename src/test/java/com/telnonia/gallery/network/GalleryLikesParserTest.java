/*
 * Checks that the likes parser collects the pic_id of each galleryUserLikedImage element, skips
 * other elements and liked elements without a pic_id, and returns what it has gathered when the
 * document breaks off.
 */
package com.telnonia.gallery.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryLikesParserTest {

    @Test
    public void readsTheLikedPicturesAndKeepsThoseBeforeABreak() {
        // 102 is dropped because its element is not a liked image, and the empty liked element is
        // skipped without stopping the parse, so 104 is still read.
        assertEquals(List.of("101", "104"), new GalleryLikesParser().parseGalleryLikes(new StringBuffer(
                "<likes><galleryUserLikedImage pic_id=\"101\"/><other pic_id=\"102\"/><galleryUserLikedImage/>"
                        + "<galleryUserLikedImage pic_id=\"104\"/></likes>")));
        // The document breaks off inside an attribute, and the result holds 101 rather than an
        // exception.
        assertEquals(List.of("101"), new GalleryLikesParser().parseGalleryLikes(new StringBuffer(
                "<likes><galleryUserLikedImage pic_id=\"101\"/><galleryUserLikedImage pic_id=")));
    }
}
