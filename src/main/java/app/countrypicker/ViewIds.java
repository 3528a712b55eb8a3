package app.countrypicker;

/**
 * CountryViewHolder looks up ivFlag, tvCountryName and tvDialCode from here through findViewById.
 */
public abstract class ViewIds {
    public static int tvCountryName = 2131362885;
    public static int tvDialCode = 2131362889;
    public static int tvFullName = 2131362892;
    public static int tvNameCode = 2131362897;
    public static int tvPhoneCode = 2131362901;
    public static int tvTitle = 2131362905;
    public static int cardFlag = 2131362001;
    public static int etSearch = 2131362184;
    public static int ivArrow = 2131362359;
    public static int ivFlag = 2131362362;
    public static int holder = 2131362306;
    public static int rvCountries = 2131362677;
}
