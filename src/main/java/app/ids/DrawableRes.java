package app.ids;

import com.brisavio.topup.R;

/**
 * Drawable ids by name.
 */
public abstract class DrawableRes {
    public static int airtel = R.drawable.airtel;
    public static int american_express = R.drawable.american_express;
    public static int banglalink = R.drawable.banglalink;
    public static int boy = R.drawable.boy;
    public static int button_graphics_one = R.drawable.button_graphics_one;
    public static int button_graphics_two = R.drawable.button_graphics_two;
    public static int decrease = R.drawable.decrease;
    public static int grameenphone = R.drawable.grameenphone;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_document_placeholder = R.drawable.ic_document_placeholder;
    public static int ic_flag_placeholder = R.drawable.ic_flag_placeholder;
    public static int ic_hidden = R.drawable.ic_hidden;
    public static int ic_show = R.drawable.ic_show;
    public static int ic_user = R.drawable.ic_user;
    public static int increase = R.drawable.increase;
    public static int lang_toggle_active_bg = R.drawable.lang_toggle_active_bg;
    public static int master_card = R.drawable.master_card;
    public static int robi = R.drawable.robi;
    public static int skitto = R.drawable.skitto;
    public static int teletalk = R.drawable.teletalk;
    public static int visa = R.drawable.visa;
}
