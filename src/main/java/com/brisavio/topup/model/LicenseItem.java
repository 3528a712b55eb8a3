/*
 * Describes one license row: an icon resource id, a title, a subtitle and a url.
 */
package com.brisavio.topup.model;

public class LicenseItem {
    public int iconRes;
    public String title, subtitle, url;

    public LicenseItem(int iconRes, String title, String subtitle, String url) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }
}
