/*
 * Plain record of one user's id and name.
 */
package com.brisavio.topup.model;

public class Users {
    public int id;
    public String name;
}
