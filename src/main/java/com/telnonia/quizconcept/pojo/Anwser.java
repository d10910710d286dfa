/*
 * Holds one quiz answer's text and its correctness flag, both as raw strings, reachable directly
 * or through accessors.
 */
package com.telnonia.quizconcept.pojo;

public class Anwser {
    public String anwserText;
    public String correct;

    public String getAnwserText() {
        return anwserText;
    }

    public void setAnwserText(String anwserText) {
        this.anwserText = anwserText;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
