package app.ids;

/**
 * Raw resource ids by name; the same values as IdRes.
 */
public abstract class RawRes {
    public static int photo = 2131951622;
}
