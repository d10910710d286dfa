package com.telnonia.download.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.commericalmeritum.parser.CommercialParser;
import com.telnonia.gallery.network.GalleryParser;
import com.telnonia.quizconcept.parsers.QuizParser;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.telnonia.wallpapers.network.WallpapersParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in backend's documents, read as the app reads them: lines joined without breaks. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    private static final Path DATA = Paths.get("stubs/server/data/esports");

    private static StringBuffer read(String path) throws Exception {
        return new StringBuffer(String.join("", Files.readAllLines(DATA.resolve(path))));
    }

    @Test
    public void theServedDocumentsGiveTheAppAllItsData() throws Exception {
        new TermsParser().parseXmlFile(read("content/terms22_ES.xml"));
        StringBuffer main = read("content/main_data_new22.xml");
        MyApplication.getInstance().set("banners", new CommercialParser().parseXml(main));
        new MainXmlDataParser(RuntimeEnvironment.getApplication()).parseXMLFile(main);
        assertFalse(Util.chekingData());

        new ParseHomeMatchOdds().ParseHomeMatchOdds(read("content/schedule1/schedule_17.xml"));
        assertTrue(MyApplication.getInstance().get("homeMatchOdds") != null);
        for (String league : new String[]{"17", "18", "19"}) {
            new ParseLiveScores().ParseScores(read("content/schedule1/schedule_" + league + ".xml"));
            assertFalse(((java.util.List<?>) MyApplication.getInstance().get("livescoreGames")).isEmpty());
        }
        assertEquals(2, new ParsePredictionMatches().parseXml(read("content/schedule1/schedule_custom_22.xml")).size());

        new QuizParser().parseXMLFile(read("content/special/club/quiz/MeritumQuizQuestions.xml").toString());
        assertTrue(MyApplication.getInstance().getQuestions().size() >= 12);
        assertTrue(new GalleryParser().parseGalleryItems(read("service/gallery_user_like.xml"), "22").size() > 1);
        assertTrue(new WallpapersParser().getWallpaperList(new StringBuffer(
                String.join("\n", Files.readAllLines(DATA.resolve("content/wallpapers/22/pics/wallpapers.txt"))))).size() > 1);
    }
}
