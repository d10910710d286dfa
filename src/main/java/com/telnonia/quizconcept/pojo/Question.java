/*
 * Holds one quiz question's text and its list of Anwser entries. Both start empty, so the getters
 * on a fresh instance return empty values, not null.
 */
package com.telnonia.quizconcept.pojo;

import java.util.ArrayList;

/**
 * One quiz question and its answers.
 */
public class Question {

    private String question = "";
    private ArrayList<Anwser> anwsers = new ArrayList<>();

    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }

    public ArrayList<Anwser> getAnwsers() { return anwsers; }
    public void setAnwsers(ArrayList<Anwser> anwsers) { this.anwsers = anwsers; }
}
