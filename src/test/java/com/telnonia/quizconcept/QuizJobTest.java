/*
 * Robolectric tests of the quiz opened from the drawer. The downloaded questions are counted
 * against the stub's XML file, ten rounds are played answering all right or all wrong, and the
 * score, best score and saved highscore are checked. A second test cuts the questions down to ten
 * to show that each one is asked exactly once. play() finds each shown question in MyApplication's
 * question map to choose an answer row, and advances the main looper's clock between taps so the
 * delayed screen changes run.
 */
package com.telnonia.quizconcept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.quizconcept.pojo.Question;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** J23: the quiz from the drawer, with the server's questions; S7 (every question drawable, none twice). */
@RunWith(RobolectricTestRunner.class)
public class QuizJobTest {

    /**
     * The four answer rows in order; row i is assumed to show answer i of the Question.
     */
    private static final int[] ROWS = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4};

    /** Guest, drawer "Trivia", the questions downloaded; returns the quiz screen showing JUGAR. */
    private static Activity openQuiz() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.menu("Trivia");
        // The quiz is its own activity; JUGAR appears there once the questions have been
        // downloaded.
        Activity quiz = AppRun.follow(10_000);
        assertEquals(QuizQuestionsActivity.class, quiz.getClass());
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("JUGAR"), 10_000));
        return quiz;
    }

    /** Plays ten rounds, answering right or wrong; returns the questions asked. */
    private static List<String> play(Activity quiz, boolean right) {
        // On a second game the result screen shows JUGAR DE NUEVO, which has to be tapped before
        // JUGAR.
        if (AppRun.screenTexts().contains("JUGAR DE NUEVO")) {
            AppRun.click("JUGAR DE NUEVO");
        }
        AppRun.click("JUGAR");
        List<String> asked = new ArrayList<>();
        for (int round = 1; round <= 10; round++) {
            assertEquals(round + "/10", text(quiz, R.id.questionNumTxt));
            String shown = text(quiz, R.id.question);
            asked.add(shown);
            // Matches the shown text against the parsed questions; get() fails if no question has
            // that text.
            Question question = MyApplication.getInstance().getQuestions().values().stream()
                    .filter(q -> q.getQuestion().equals(shown)).findFirst().get();
            int row = 0;
            // Moves to the first answer whose correct flag agrees with `right`: the first answer
            // marked "1" when answering right, otherwise the first one that is not.
            while (question.getAnwsers().get(row).getCorrect().equals("1") != right) {
                row++;
            }
            quiz.findViewById(ROWS[row]).performClick();
            // idleFor moves the paused main looper forward, so the callbacks posted with delays
            // after the answer and after "next" run before the next round is read.
            advance(250);
            quiz.findViewById(R.id.next).performClick();
            advance(850);
        }
        return asked;
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tenDifferentServerQuestionsAreScoredAndTheHighScoreIsKept() throws Exception {
        Activity quiz = openQuiz();
        String served = Files.readString(Paths.get("stubs/server/data/esports/content/special/club/quiz/MeritumQuizQuestions.xml"));
        // Counts the questionData elements in the served file: splitting on the tag gives one more
        // piece than it has occurrences, e.g. two elements give three pieces.
        assertEquals(served.split("<questionData>").length - 1, MyApplication.getInstance().getQuestions().size());

        List<String> asked = play(quiz, true);
        // A set of size ten proves that none of the ten questions was repeated.
        assertEquals(10, new LinkedHashSet<>(asked).size());
        assertTrue(AppRun.screenTexts().contains("¡TRIVIA COMPLETADA!"));
        assertEquals("10", text(quiz, R.id.tvUserScore));
        assertEquals("10", text(quiz, R.id.tvHighScoreUser));
        assertEquals("¡Increíble!", text(quiz, R.id.tvResponseFromQuiz));

        // An all-wrong game scores 0 but leaves both the shown best score and the stored highscore
        // at 10.
        play(quiz, false);
        assertEquals("0", text(quiz, R.id.tvUserScore));
        assertEquals("10", text(quiz, R.id.tvHighScoreUser));
        assertEquals(10, (int) Settings.getQuizHighscore(quiz));
    }

    @Test
    public void withTenQuestionsEachIsAskedOnceTheFirstIncluded() throws Exception {
        Activity quiz = openQuiz();
        LinkedHashMap<String, Question> ten = new LinkedHashMap<>();
        // The parser keys the questions "0", "1" and so on in document order, so keys 0 to 9 are
        // the first ten questions of the file.
        for (int key = 0; key < 10; key++) {
            ten.put(String.valueOf(key), MyApplication.getInstance().getQuestions().get(String.valueOf(key)));
        }
        // With exactly ten questions, ten rounds can only avoid repeats by asking every one of
        // them.
        MyApplication.getInstance().setQuestions(ten);
        Set<String> all = new LinkedHashSet<>();
        ten.values().forEach(q -> all.add(q.getQuestion()));

        // Equal sets mean that each of the ten was asked, including the one with key "0".
        assertEquals(all, new LinkedHashSet<>(play(quiz, false)));
    }
}
