/*
 * Records one calculation as plain strings: which calculator was used, when, what was entered,
 * what came out and which user ran it. The date, entries and results are kept as text, so no
 * parsing or formatting happens here.
 */
package com.apps.tonysed.elasticity.Models;

public class CalculatorTracker {
    public String calculatorName;
    public String dateOfCalculation;
    public String calculationEntries;
    public String calculationResults;
    public String userID;

    public CalculatorTracker(String calculatorName, String dateOfCalculation, String calculationEntries,
                             String calculationResults, String userID) {
        this.calculatorName = calculatorName;
        this.dateOfCalculation = dateOfCalculation;
        this.calculationEntries = calculationEntries;
        this.calculationResults = calculationResults;
        this.userID = userID;
    }

    /**
     * Leaves every field null. The fields are public, so they can be filled through the setters or
     * assigned directly, and there are no getters.
     */
    public CalculatorTracker() {
    }

    public void setCalculatorName(String calculatorName) {
        this.calculatorName = calculatorName;
    }

    public void setDateOfCalculation(String dateOfCalculation) {
        this.dateOfCalculation = dateOfCalculation;
    }

    public void setCalculationEntries(String calculationEntries) {
        this.calculationEntries = calculationEntries;
    }

    public void setCalculationResults(String calculationResults) {
        this.calculationResults = calculationResults;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
