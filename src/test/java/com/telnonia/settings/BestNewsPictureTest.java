/*
 * Util.bestImageIndex reads the width stored under "screenWidth" in MyApplication and returns the
 * index of the picture to use. findTheBestNewsPictureForEveryMobileDevice returns that picture's
 * width.
 */
package com.telnonia.settings;

import static org.junit.Assert.assertEquals;

import com.telnonia.pojo.NewsPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The news pictures' best fit (J09, J10): the narrowest at least as wide as the screen, else the widest. */
@RunWith(RobolectricTestRunner.class)
public class BestNewsPictureTest {

    @Test
    public void theNarrowestPictureCoveringTheScreenIsChosen_elseTheWidest() {
        ArrayList<NewsPicture> sizes = pictures(768, 1080, 1280, 1536);
        // A 1080 screen picks 1080 at index 1, so an exact width counts as covering. At 2000 no
        // picture covers, so the widest, 1536 at index 3, is chosen. With the unsorted list, 700
        // picks 768 at index 1, so list order does not matter. An empty list gives 0.
        assertEquals(1, index(1080, sizes));
        assertEquals(3, index(2000, sizes));
        assertEquals(1, index(700, pictures(1280, 768, 1080)));
        assertEquals(0, index(700, pictures()));
        MyApplication.getInstance().set("screenWidth", 1100);
        // At 1100 the narrowest covering width is 1280.
        assertEquals(1280, Util.findTheBestNewsPictureForEveryMobileDevice(sizes)); // the width the splash maps to "bestPictureIndex"
    }

    private static int index(int screenWidth, ArrayList<NewsPicture> pictures) {
        MyApplication.getInstance().set("screenWidth", screenWidth);
        return Util.bestImageIndex(pictures);
    }

    private static ArrayList<NewsPicture> pictures(int... widths) {
        ArrayList<NewsPicture> pictures = new ArrayList<>();
        for (int width : widths) {
            // Only the width varies; the height is kept at 16:9.
            pictures.add(new NewsPicture("http://www.photo-server.example/content/22/news/news.png", width, width * 9 / 16, "1"));
        }
        return pictures;
    }
}
