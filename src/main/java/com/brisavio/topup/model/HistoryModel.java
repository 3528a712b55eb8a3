/*
 * Read-only view of a history row's type, amount and date; the fields are set directly because
 * there are no setters.
 */
package com.brisavio.topup.model;

public class HistoryModel {
    public String type, amount, date;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
