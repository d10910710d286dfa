/*
 * Turns a quiz XML string into an ordered map of Question objects and stores that map in the
 * MyApplication singleton when the root element closes. The SAX callbacks share the fields below
 * as a small state machine. Each start tag resets the text buffer, "meritum" creates the map,
 * "questionData" creates a question, and "questionAnswers" creates its answer list. The answer
 * list must already exist when an "answer" element arrives, and the map must exist before a
 * "questionData" element closes.
 */
package com.telnonia.quizconcept.parsers;

import android.util.Log;

import com.telnonia.quizconcept.pojo.Anwser;
import com.telnonia.quizconcept.pojo.Question;
import com.telnonia.settings.MyApplication;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class QuizParser extends DefaultHandler {

    /**
     * Null until the first start tag, so text before any element is dropped. Because it is
     * replaced at every start tag, it only holds the text that follows the most recent opening
     * tag.
     */
    StringBuilder sb = null;
    private Question question;
    private LinkedHashMap<String, Question> questions;
    private ArrayList<Anwser> anwsers;
    private Anwser anwser;
    /**
     * Used as the next map key. It is never reset, so a second parse on the same instance
     * continues numbering from where the first one stopped.
     */
    private int counter = 0;

    /**
     * Every failure inside, including parse errors, is caught and printed, so the method returns
     * normally even though it declares Exception.
     */
    public void parseXMLFile(String xml) throws Exception {
        try {
            Long startTime = System.currentTimeMillis();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(this);
            // Keep external entities out of the parsed quiz data.
            try {
                // If the reader rejects either feature, the error is printed and parsing still
                // goes ahead.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }

            InputSource inStream = new InputSource(new StringReader(xml));
            xmlReader.parse(inStream);
            Long difference = System.currentTimeMillis() - startTime;
            // The long division gives whole seconds, so 1500 ms is logged as 1 and anything under
            // 1000 ms is logged as 0.
            Log.i("Time for parsing quiz", "Time:" + String.valueOf(difference / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (sb != null) {
            for (int i = start; i < (start + length); i++) {
                sb.append(ch[i]);
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);
        sb = new StringBuilder();
        if (localName.equals("meritum")) {
            questions = new LinkedHashMap<>();
        } else if (localName.equals("questionData")) {
            question = new Question();
        } else if (localName.equals("questionAnswers")) {
            anwsers = new ArrayList<>();
        } else if (localName.equals("answer")) {
            anwser = new Anwser();
            anwser.setAnwserText(attributes.getValue("text"));
            // Both attributes are kept as raw strings, and getValue gives null when an attribute
            // is absent. The answer joins the current list as soon as its tag opens.
            anwser.setCorrect(attributes.getValue("correct"));
            anwsers.add(anwser);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals("questionText")) {
            // Only the trimmed text collected after the questionText start tag is kept.
            question.setQuestion(sb.toString().trim());
        } else if (localName.equals("questionAnswers")) {
            // The question keeps this list reference. A new list is made at the next
            // "questionAnswers" start, so questions do not share lists.
            question.setAnwsers(anwsers);
        } else if (localName.equals("questionData")) {
            // Keys are the counter as text: the first question is "0" and the second is "1". The
            // LinkedHashMap keeps document order.
            questions.put(String.valueOf(counter), question);
            counter++;
        } else if (localName.equals("meritum")) {
            // The map is published only when the root closes, so a parse that stops earlier leaves
            // the previous questions in place.
            MyApplication.getInstance().setQuestions(questions);
        }
    }
}
