package com.telnonia.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telnonia.pojo.NewsPicture;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void explodeSplitsAnOkReplyKeepingEmptyFields_aReasonAloneIsNotSplit() {
        assertArrayEquals(new String[]{"OK", "100", "Ana", ""}, Util.explode("OK|100|Ana|"));
        assertNull(Util.explode("Contraseña incorrecta."));
        assertNull(Util.explode(null));
    }

    @Test
    public void serverTimesAreUtc() {
        TimeZone local = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-3"));
            assertEquals(1743879600000L, Util.convertDateWithTimezoneToDate("2025-04-05 19:00:00").getTime());
        } finally {
            TimeZone.setDefault(local);
        }
    }

    @Test
    public void theBestPictureIsTheNarrowestCoveringTheScreen_elseTheWidest() {
        ArrayList<NewsPicture> pictures = new ArrayList<>();
        for (int width : new int[]{768, 1080, 1280, 1536}) {
            pictures.add(new NewsPicture("u", width, 0, "1"));
        }
        MyApplication.getInstance().set("screenWidth", 1000);
        assertEquals(1, Util.bestImageIndex(pictures));
        assertEquals(1080, Util.findTheBestNewsPictureForEveryMobileDevice(pictures));
        MyApplication.getInstance().set("screenWidth", 2000);
        assertEquals(3, Util.bestImageIndex(pictures));
    }
}
