package app.ids;

import com.brisavio.topup.R;

/**
 * Colour ids by name.
 */
public abstract class ColorRes {
    public static int black = R.color.black;
    public static int blue = R.color.blue;
    public static int green = R.color.green;
    public static int red = R.color.red;
    public static int white = R.color.white;
    public static int yellow = R.color.yellow;
}
