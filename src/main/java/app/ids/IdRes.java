/*
 * Holds nine integer identifiers in non-final static fields of an abstract class. The values rise
 * with two gaps, at 2131951617 and 2131951619.
 */
package app.ids;

public abstract class IdRes {
    public static int country = 2131951616;
    public static int greetings = 2131951618;
    public static int login_lottie = 2131951620;
    public static int name = 2131951621;
    public static int photo = 2131951622;
    public static int pin = 2131951623;
    public static int signup_lottie = 2131951624;
    public static int type = 2131951625;
    public static int typing = 2131951626;
}
