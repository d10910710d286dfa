package com.telnonia.quizconcept.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.telnonia.quizconcept.pojo.Question;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizParserTest {

    @Test
    public void questionsAreKeyedFromZeroAndABrokenDocumentKeepsTheLoadedOnes() throws Exception {
        new QuizParser().parseXMLFile("<meritum>"
                + "<questionData><questionText> ¿Año? </questionText><questionAnswers>"
                + "<answer text=\"1930\" correct=\"1\"/><answer text=\"1940\" correct=\"0\"/></questionAnswers></questionData>"
                + "<questionData><questionText>¿Color?</questionText><questionAnswers>"
                + "<answer text=\"Azul\" correct=\"1\"/></questionAnswers></questionData></meritum>");

        LinkedHashMap<String, Question> loaded = MyApplication.getInstance().getQuestions();
        assertEquals(List.of("0", "1"), List.copyOf(loaded.keySet()));
        Question first = loaded.get("0");
        assertEquals("¿Año?", first.getQuestion());
        assertEquals("1940", first.getAnwsers().get(1).getAnwserText());
        assertEquals(List.of("1", "0"), List.of(first.getAnwsers().get(0).getCorrect(), first.getAnwsers().get(1).getCorrect()));

        new QuizParser().parseXMLFile("<meritum><questionData><questionText>¿Cortado?</questionText>");
        assertSame(loaded, MyApplication.getInstance().getQuestions());
    }
}
