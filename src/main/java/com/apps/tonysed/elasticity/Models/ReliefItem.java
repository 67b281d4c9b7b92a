package com.apps.tonysed.elasticity.Models;

/**
 * A tax relief chosen in PAYE_TaxReliefsSelectorActivity; the amount is kept as text.
 */
public class ReliefItem {
    String reliefAmount;
    String reliefName;

    public ReliefItem(String reliefAmount, String reliefName) {
        this.reliefAmount = reliefAmount;
        this.reliefName = reliefName;
    }

    public String getReliefAmount() {
        return reliefAmount;
    }

    public String getReliefName() {
        return reliefName;
    }
}
