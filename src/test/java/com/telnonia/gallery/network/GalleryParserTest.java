/*
 * Plain JUnit checks of parsing gallery XML into GalleryItems. The header's prefixURL goes into
 * each picture and thumbnail URL, with pic_ts as the ts query value. The other attributes fill the
 * like count, the size and the description, and galleryUserLikedImage entries in the same document
 * mark the matching items as liked. A non-numeric like count ends the parse, keeping the items
 * read before it.
 */
package com.telnonia.gallery.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnonia.gallery.pojo.GalleryItem;

import java.util.List;

import org.junit.Test;

public class GalleryParserTest {

    @Test
    public void buildsItemsWithTheHeaderPrefixAndMarksLikedOnes() {
        List<GalleryItem> items = new GalleryParser().parseGalleryItems(new StringBuffer(
                "<gallery><header prefixURL=\"club\"/>"
                        + "<galleryImage pic_id=\"1\" pic_name=\"a.jpg\" pic_ts=\"5\" number_likes=\"3\" width=\"800\" height=\"600\" pic_descript=\"Gol\"/>"
                        + "<galleryImage pic_id=\"2\" pic_name=\"b.jpg\"/>"
                        + "<galleryUserLikedImage pic_id=\"2\"/></gallery>"), "22");

        assertEquals(2, items.size());
        GalleryItem first = items.get(0);
        // The picture URL is the prefix, a pics folder, the file name, then the ts query; the
        // thumbnail differs only in using a thumb folder.
        assertEquals("http://www.photo-server.example/content/club/pics/a.jpg?ts=5", first.getPictureURL());
        assertEquals("http://www.photo-server.example/content/club/thumb/a.jpg?ts=5", first.getThumbnailURL());
        assertEquals(3, first.getNumberLikes());
        assertEquals(600, first.getHeight());
        assertEquals("Gol", first.getPicDescription());
        assertFalse(first.isUserLiked());
        // The liked entry comes after all the images, yet it still marks item 2.
        assertTrue(items.get(1).isUserLiked());
        // Without pic_ts, the ts value is left empty rather than holding the text "null".
        assertEquals("http://www.photo-server.example/content/club/pics/b.jpg?ts=", items.get(1).getPictureURL());
    }

    @Test
    public void aNonNumericCountEndsParsingWithTheItemsGatheredSoFar() {
        List<GalleryItem> items = new GalleryParser().parseGalleryItems(new StringBuffer(
                "<gallery><header prefixURL=\"club\"/><galleryImage pic_id=\"1\" pic_name=\"a.jpg\"/>"
                        + "<galleryImage pic_id=\"2\" number_likes=\"many\"/><galleryImage pic_id=\"3\"/></gallery>"), "22");

        // Item 2's "many" stops the parse, so item 3, which is well formed, is lost as well and
        // only item 1 remains.
        assertEquals(1, items.size());
        assertEquals("1", items.get(0).getPicID());
    }
}
