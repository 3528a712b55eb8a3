/*
 * Plain record for one notification's title, body, time and image.
 */
package com.brisavio.topup.model;

public class Notifications {
    public String title, body, time, image;
}
