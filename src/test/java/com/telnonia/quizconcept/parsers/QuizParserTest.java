/*
 * Checks that QuizParser fills MyApplication's question map, keyed "0", "1" and so on in document
 * order, with trimmed question texts and each answer's correct attribute. It also checks that a
 * document which breaks off leaves the existing map object in place.
 */
package com.telnonia.quizconcept.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.telnonia.quizconcept.pojo.Question;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizParserTest {

    @Test
    public void questionsInDocumentOrderWithTheirAnswers_anUnclosedDocumentKeepsThePreviousOnes() throws Exception {
        // The first question text has spaces around it that the parser trims, and the second
        // question has an empty answers element.
        new QuizParser().parseXMLFile("<meritum><questionData><questionText> ¿Año de fundación? </questionText><questionAnswers>"
                + "<answer text=\"1905\" correct=\"1\"/><answer text=\"1910\"/></questionAnswers></questionData>"
                + "<questionData><questionText>¿Estadio?</questionText><questionAnswers/></questionData></meritum>");
        LinkedHashMap<String, Question> questions = MyApplication.getInstance().getQuestions();
        assertEquals(2, questions.size());
        Question first = questions.get("0");
        assertEquals("¿Año de fundación?", first.getQuestion());
        assertEquals("1", first.getAnwsers().get(0).getCorrect());
        // An answer without a correct attribute gives null, not "0", which is why the quiz code
        // compares against "1".
        assertNull(first.getAnwsers().get(1).getCorrect());
        assertEquals("¿Estadio?", questions.get("1").getQuestion());

        new QuizParser().parseXMLFile("<meritum><questionData><questionText>x</questionText>");
        // The same map object means that the broken document did not replace the stored questions.
        assertSame(questions, MyApplication.getInstance().getQuestions());
    }
}
