/*
 * Holds one currency entry, built either from six explicit values or from a JSON object, with
 * getters for the fields the lists read.
 */
package com.brisavio.topup.model;

import org.json.JSONObject;

public class CurrencyItem {
    public String country, currencyCode, base, rate, flag, symbol;

    public CurrencyItem(String country, String currencyCode, String base, String rate, String flag, String symbol) {
        this.country = country;
        this.currencyCode = currencyCode;
        this.base = base;
        this.rate = rate;
        this.flag = flag;
        this.symbol = symbol;
    }

    /**
     * The country falls back to "name" when "country" is absent, and then to "" if both are
     * missing. "code" fills both currencyCode and base, and rate is always left empty.
     */
    public CurrencyItem(JSONObject o) {
        this(o.optString("country", o.optString("name")), o.optString("code"), o.optString("code"), "", o.optString("flag"), o.optString("symbol"));
    }

    public String getCountry() {
        return country;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Only currencyCode can be changed, so base keeps the code it was given at construction.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getSymbol() {
        return symbol;
    }
}
