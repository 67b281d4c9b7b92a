/*
 * Carries one piece of user feedback, an email plus two free-text answers, together with a
 * Firestore Timestamp. The no-arg constructor and matching getters and setters give the shape that
 * Firestore's object mapping needs.
 */
package com.apps.tonysed.elasticity.Models;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

public class FeedbackItem {
    String email;
    String general_comment;
    String improvements_to_app;
    @ServerTimestamp
    private Timestamp timestamp;



    public FeedbackItem(String email, String general_comment, String improvements_to_app, Timestamp timestamp) {
        this.email = email;
        this.general_comment = general_comment;
        this.improvements_to_app = improvements_to_app;
        this.timestamp = timestamp;
    }

    public FeedbackItem() {
    }

    public String getEmail() {
        return email;
    }

    public String getGeneral_comment() {
        return general_comment;
    }

    public String getImprovements_to_app() {
        return improvements_to_app;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGeneral_comment(String general_comment) {
        this.general_comment = general_comment;
    }

    public void setImprovements_to_app(String improvements_to_app) {
        this.improvements_to_app = improvements_to_app;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
