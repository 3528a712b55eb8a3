/*
 * Read-only pair of a bill payment entry's name and logo, with public fields and getters.
 */
package com.brisavio.topup.model;

public class PayBillModel {
    public String name, logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
