/*
 * Plain data holder for one quiz question: theme, text, answers, comment, show count and id.
 */
package com.garbevan.tenmillions;

public class QuestClass {
    public String theme;
    public String question;
    public String ans1;
    public String ans2;
    public String ans3;
    public String ans4;
    public String comment;
    public int showCount;
    public String[] answers;

    public Integer _id;
}
