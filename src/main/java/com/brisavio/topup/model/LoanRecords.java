/*
 * Carries one loan's figures for display. It is set through setters whose names differ from the
 * fields they fill.
 */
package com.brisavio.topup.model;

/**
 * One loan as the records list shows it; the amount still due is the loan's amount.
 */
public class LoanRecords {
    public int totalDue;
    public double perInstallment;
    public String status, totalInstallments, totalAmount, paidInstallments;

    /**
     * setAmount fills totalDue, not totalAmount. totalAmount arrives separately as text through
     * setTotalAmount.
     */
    public void setAmount(int amount) {
        this.totalDue = amount;
    }

    public void setInstallments(String installments) {
        this.totalInstallments = installments;
    }

    /**
     * perInstallment is the only fractional value here. The installment counts and the total are
     * kept as strings.
     */
    public void setInstallmentPerDue(double perDue) {
        this.perInstallment = perDue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPaidInstallment(String paidInstallment) {
        this.paidInstallments = paidInstallment;
    }
}
