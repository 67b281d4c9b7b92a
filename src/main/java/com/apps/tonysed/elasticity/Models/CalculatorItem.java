/*
 * Pairs an int image resource with a label for a solver. Both fields are public, so they can be
 * assigned directly, and Serializable lets an instance go through Java serialization.
 */
package com.apps.tonysed.elasticity.Models;

import java.io.Serializable;

public class CalculatorItem implements Serializable {
    public int imageResource;
    public String solverLabel;

    public CalculatorItem(int imageResource, String solverLabel) {
        this.imageResource = imageResource;
        this.solverLabel = solverLabel;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getSolverLabel() {
        return solverLabel;
    }
}
