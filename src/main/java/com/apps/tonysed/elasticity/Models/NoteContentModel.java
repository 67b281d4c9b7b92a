/*
 * Holds a note's heading, description and order in private fields with no setters, so they are
 * fixed once the constructor runs. The no-arg constructor leaves all three null.
 */
package com.apps.tonysed.elasticity.Models;

public class NoteContentModel {
    private String heading;
    private String description;
    private String order;

    public NoteContentModel() {
    }

    public NoteContentModel(String heading, String description, String order) {
        this.heading = heading;
        this.description = description;
        this.order = order;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getOrder() {
        return order;
    }
}
