/*
 * Filled through setters whose names differ from the fields they write. When tracing where a
 * displayed value comes from, follow the setter rather than the field name.
 */
package com.brisavio.topup.model;

/**
 * One installment of a loan: installment_id is the bill number, next_pay the amount and due_date
 * the last date.
 */
public class Installment {
    public int id, amount;
    public String billNo, lastDate, status;

    public void setId(int id) {
        this.id = id;
    }

    public void setInstallmentID(String installmentID) {
        this.billNo = installmentID;
    }

    public void setDueDate(String dueDate) {
        this.lastDate = dueDate;
    }

    public void setDue(int due) {
        this.amount = due;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
