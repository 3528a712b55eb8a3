/*
 * Supplies the server address that request URLs start with. Every public method, whatever its
 * name, delegates to decode, ignores both string arguments and returns the same value.
 */
package com.brisavio.topup.utils;

/**
 * Turns the two hidden parts of a native endpoint string into the server address that the path
 * follows. The address comes from one setting, the system property "topup.server"; nothing is
 * decoded here.
 */
public final class Base {
    public static final String SERVER = "topup.server";

    public static String decode(String first, String second) {
        // The property is read on every call, so a value set at run time, as ServerRule does
        // before each test, applies to later requests; when it is unset, a local default is
        // returned.
        return System.getProperty(SERVER, "http://127.0.0.1:8089");
    }

    public static String join(String first, String second) {
        return decode(first, second);
    }

    public static String combine(String first, String second) {
        return decode(first, second);
    }

    public static String baseUrl(String first, String second) {
        return decode(first, second);
    }

    public static String domain(String first, String second) {
        return decode(first, second);
    }

    public static String a(String first, String second) {
        return decode(first, second);
    }

    public static String decryptEnvKeys(String first, String second) {
        return decode(first, second);
    }
}
