/*
 * Holds a formula's name, image URL and order, with no setters. The order is a String, so
 * comparing values as text puts "10" before "9".
 */
package com.apps.tonysed.elasticity.Models;

public class FormulaContentModel {
    String name;
    String image_url;
    String order;

    public FormulaContentModel() {
    }

    public FormulaContentModel(String name, String image_url, String order) {
        this.name = name;
        this.image_url = image_url;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getOrder() {
        return order;
    }
}
