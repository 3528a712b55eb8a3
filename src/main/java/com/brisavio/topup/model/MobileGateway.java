/*
 * Plain record for one mobile gateway: id, name, number, sending type and logo.
 */
package com.brisavio.topup.model;

public class MobileGateway {
    public int id;
    public String name, number, sendingType, logo;
}
