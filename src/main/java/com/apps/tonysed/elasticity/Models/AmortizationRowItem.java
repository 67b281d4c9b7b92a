/*
 * Holds the figures of one payment in an amortization schedule: its number, the balance before and
 * after it, and how the payment splits into interest and principal repaid. It does no arithmetic,
 * so values set through the full constructor or the setters come back unchanged through the
 * getters.
 */
package com.apps.tonysed.elasticity.Models;

public class AmortizationRowItem {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without the setters. Nothing here checks that the balances and amounts agree with
     * each other.
     */
    int paymentNumber;
    double openingBalance;
    double periodicPayment;
    double interest;
    double principalRepaid;
    double closingBalance;

    public AmortizationRowItem(int paymentNumber, double openingBalance, double periodicPayment,
                               double interest, double principalRepaid, double closingBalance) {
        this.paymentNumber = paymentNumber;
        this.openingBalance = openingBalance;
        this.periodicPayment = periodicPayment;
        this.interest = interest;
        this.principalRepaid = principalRepaid;
        this.closingBalance = closingBalance;
    }

    /**
     * Leaves paymentNumber and every amount at 0 until the setters fill them in.
     */
    public AmortizationRowItem(){}

    public void setPaymentNumber(int paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public void setOpeningBalance(double openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setPeriodicPayment(double periodicPayment) {
        this.periodicPayment = periodicPayment;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setPrincipalRepaid(double principalRepaid) {
        this.principalRepaid = principalRepaid;
    }

    public void setClosingBalance(double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public int getPaymentNumber() {
        return paymentNumber;
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public double getPeriodicPayment() {
        return periodicPayment;
    }

    public double getInterest() {
        return interest;
    }

    public double getPrincipalRepaid() {
        return principalRepaid;
    }

    public double getClosingBalance() {
        return closingBalance;
    }
}
