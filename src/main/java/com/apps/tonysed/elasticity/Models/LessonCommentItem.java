/*
 * Holds one comment on a lesson: its text, who wrote it and its date as text. It implements
 * Serializable because LessonItemDetails keeps a list of these, and serializing a lesson also
 * serializes every comment in it.
 */
package com.apps.tonysed.elasticity.Models;

import java.io.Serializable;

public class LessonCommentItem implements Serializable {
    String comment;
    String userName;
    String dateOfComment;

    public LessonCommentItem(String comment, String userName, String dateOfComment) {
        this.comment = comment;
        this.userName = userName;
        this.dateOfComment = dateOfComment;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public LessonCommentItem() {
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDateOfComment(String dateOfComment) {
        this.dateOfComment = dateOfComment;
    }

    public String getComment() {
        return comment;
    }

    public String getUserName() {
        return userName;
    }

    public String getDateOfComment() {
        return dateOfComment;
    }
}
