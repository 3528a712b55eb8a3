/*
 * Mutable record of one bank gateway's id, name, account holder, branch, country and logo fields.
 */
package com.brisavio.topup.model;

public class BankGateway {
    public int id;
    public String name, holderName, holderNumber, ibn, branch, country, logo;
}
