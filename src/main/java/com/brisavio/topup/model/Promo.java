/*
 * Holds one promo's title, code, bonus type and value, currency, minimum amount, amount and bonus.
 */
package com.brisavio.topup.model;

public class Promo {
    public String title, code, bonusType, currency;
    public int bonusValue;
    public double minAmount;
    public double amount, bonus;
}
