/*
 * Checks that getWallpaperList reads "path***name" lines into items. The resource URL is built
 * from the path, the thumbnail swaps the pics folder for tmp, and the file name is built from the
 * name plus the extension. Blank lines, lines without the separator and lines with two separators
 * give no item.
 */
package com.telnonia.wallpapers.network;

import static org.junit.Assert.assertEquals;

import com.telnonia.wallpapers.pojo.WallpaperItem;

import org.junit.Test;

import java.util.List;

public class WallpapersParserTest {

    @Test
    public void eachPathAndNameLineGivesAnItemAndOtherLinesAreSkipped() {
        List<WallpaperItem> items = new WallpapersParser().getWallpaperList(new StringBuffer(
                "content/wallpapers/22/pics/w1.png***Description Estadio\n"
                        + "\n"
                        + "content/wallpapers/22/pics/w2.jpeg***Description Hinchada\n"
                        + "no separator here\n"
                        + "a***b***c\n"));

        // Of five lines only two are valid: the blank line, the line without a separator and the
        // "a***b***c" line are skipped.
        assertEquals(2, items.size());
        WallpaperItem first = items.get(0);
        assertEquals("Description Estadio", first.getWallpaperName());
        assertEquals("http://www.app-host.example/esports/content/wallpapers/22/pics/w1.png", first.getWallpaperResource());
        assertEquals("http://www.app-host.example/esports/content/wallpapers/22/tmp/w1.png", first.getWallpaperThumbnail());
        // "Description Estadio" with .png gives "Estadio.png".
        assertEquals("Estadio.png", first.getFileName());
        // The .jpeg extension becomes .jpg in the file name.
        assertEquals("Hinchada.jpg", items.get(1).getFileName());
    }
}
