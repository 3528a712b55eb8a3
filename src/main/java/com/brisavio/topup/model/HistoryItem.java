/*
 * One history entry as HistoryListResponseListener builds it: its id, type, amount, status, date
 * and a map of extra detail strings.
 */
package com.brisavio.topup.model;

import java.util.HashMap;

public class HistoryItem {
    public int id;
    public String type, amount, status, date;
    /**
     * The constructor stores the caller's map itself, so later changes to that map show through
     * here.
     */
    public HashMap details;

    public HistoryItem(int id, String type, String amount, String status, String date, HashMap<String, String> details) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.status = status;
        this.date = date;
        this.details = details;
    }
}
