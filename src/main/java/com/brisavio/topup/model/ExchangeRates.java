/*
 * Plain record of one exchange rate row, with every value kept as text.
 */
package com.brisavio.topup.model;

public class ExchangeRates {
    public String flag, currencyName, exchangeRate, percentRate;
}
