/*
 * Pairs a topic name with its id. Both are set by the constructor and read back through getters,
 * and there are no setters.
 */
package com.apps.tonysed.elasticity.Models;

public class CourseTopicItem {
    String topicName;
    String id;

    public CourseTopicItem(String topicName, String id) {
        this.topicName = topicName;
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getId() {
        return id;
    }
}
