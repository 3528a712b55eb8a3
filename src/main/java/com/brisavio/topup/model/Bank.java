/*
 * Holds one bank's name and logo text, filled field by field by the bank list parser.
 */
package com.brisavio.topup.model;

public class Bank {
    public String name, logo;
}
