/*
 * Gathers everything about one lesson: names and ids for the lesson, its author and its course, a
 * description, an int rating, an image URL, a published date kept as text, and the lesson's
 * comments. The whole object can be serialized because its fields are Strings, an int and an
 * ArrayList of LessonCommentItem, which is Serializable too. Values come in through the full
 * constructor or the setters and go out unchanged through the getters.
 */
package com.apps.tonysed.elasticity.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonItemDetails implements Serializable {
    String lessonName;
    String lessonID;
    String authorName;
    String authorID;
    String lessonDescription;
    /**
     * This is a plain int with no range check, so whatever value is passed in is stored.
     */
    int lessonRatings;
    /**
     * The constructor and setLessonComments store the list by reference, and getLessonComments
     * returns that same list. Changes made to it elsewhere therefore show up here, and it stays
     * null if it is never set.
     */
    ArrayList<LessonCommentItem> lessonComments;
    String course;
    String courseID;
    String lessonImageURl;
    String publishedDate;

    public LessonItemDetails(String lessonName, String lessonID, String authorName,String authorID,
                             String lessonDescription, int lessonRatings, ArrayList<LessonCommentItem> lessonComments,
                             String course, String courseID, String lessonImageURl, String publishedDate) {
        this.lessonName = lessonName;
        this.lessonID = lessonID;
        this.authorName = authorName;
        this.authorID = authorID;
        this.lessonDescription = lessonDescription;
        this.lessonRatings = lessonRatings;
        this.lessonComments = lessonComments;
        this.course = course;
        this.courseID = courseID;
        this.lessonImageURl = lessonImageURl;
        this.publishedDate = publishedDate;
    }

    /**
     * Leaves every String and the list null and lessonRatings at 0.
     */
    public LessonItemDetails() {
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getLessonImageURl() {
        return lessonImageURl;
    }

    public void setLessonImageURl(String lessonImageURl) {
        this.lessonImageURl = lessonImageURl;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorID(String authorID) {
        this.authorID = authorID;
    }

    public void setLessonDescription(String lessonDescription) {
        this.lessonDescription = lessonDescription;
    }

    public void setLessonRatings(int lessonRatings) {
        this.lessonRatings = lessonRatings;
    }

    public void setLessonComments(ArrayList<LessonCommentItem> lessonComments) {
        this.lessonComments = lessonComments;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonID() {
        return lessonID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorID() {
        return authorID;
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public int getLessonRatings() {
        return lessonRatings;
    }

    public ArrayList<LessonCommentItem> getLessonComments() {
        return lessonComments;
    }

    public String getCourse() {
        return course;
    }

    public String getCourseID() {
        return courseID;
    }
}
