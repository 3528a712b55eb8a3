package com.aynal.ccp;

import java.util.ArrayList;

import app.countrypicker.DrawableIds;

/**
 * A stand-in for the class Country of the library com.aynal.ccp (not the library, which no
 * registry serves): one country of the picker, with its name, ISO code and dialling code, and the
 * small list of countries the app offers, Bangladesh first. Flags are the library's drawables
 * that were merged into the app (app.countrypicker.DrawableIds).
 */
public class Country {
    public final String iso, name, dialCode;

    public Country(String iso, String name, String dialCode) {
        this.iso = iso;
        this.name = name;
        this.dialCode = dialCode;
    }

    /** The ISO code in lower case, e.g. "bd". */
    public String getIso() {
        return iso;
    }

    public String getName() {
        return name;
    }

    /** The dialling code with a plus, e.g. "+880". */
    public String getDialCode() {
        return dialCode;
    }

    public int getFlagRes() {
        try {
            return DrawableIds.class.getField("flag_" + iso).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public static ArrayList<Country> list() {
        ArrayList<Country> countries = new ArrayList<>();
        String[][] rows = {
                {"bd", "Bangladesh", "+880"}, {"in", "India", "+91"}, {"pk", "Pakistan", "+92"},
                {"np", "Nepal", "+977"}, {"lk", "Sri Lanka", "+94"}, {"my", "Malaysia", "+60"},
                {"sg", "Singapore", "+65"}, {"sa", "Saudi Arabia", "+966"},
                {"ae", "United Arab Emirates", "+971"}, {"qa", "Qatar", "+974"}, {"kw", "Kuwait", "+965"},
                {"om", "Oman", "+968"}, {"bh", "Bahrain", "+973"}, {"it", "Italy", "+39"},
                {"gb", "United Kingdom", "+44"}, {"us", "United States", "+1"}, {"ca", "Canada", "+1"},
                {"au", "Australia", "+61"}};
        for (String[] row : rows) {
            countries.add(new Country(row[0], row[1], row[2]));
        }
        return countries;
    }
}
