/*
 * Plain record for one mobile banking entry, with an id, a name and an image.
 */
package com.brisavio.topup.model;

public class MBankingModel {
    public int id;
    public String name, image;
}
