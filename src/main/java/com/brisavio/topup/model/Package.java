/*
 * Describes one package: its title, bonus, total balance and deposit as text, plus a numeric
 * exchange rate and receive amount.
 */
package com.brisavio.topup.model;

public class Package {
    public String title, bonus, totalBalance, deposit;
    public double exchangeRate, receiveAmount;
}
