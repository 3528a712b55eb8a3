package app.countrypicker;

/**
 * item_country is inflated once for each row that CountryAdapter creates.
 */
public abstract class LayoutIds {
    public static int dialog_country_picker = 2131558505;
    public static int item_country = 2131558544;
    public static int layout_ccp = 2131558556;
}
