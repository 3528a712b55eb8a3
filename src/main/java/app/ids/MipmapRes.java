/*
 * Holds three launcher icon identifiers with consecutive values, 2131755008 to 2131755010, in
 * mutable static fields.
 */
package app.ids;

public abstract class MipmapRes {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_foreground = 2131755009;
    public static int ic_launcher_round = 2131755010;
}
