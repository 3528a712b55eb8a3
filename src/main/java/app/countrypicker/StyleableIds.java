package app.countrypicker;

public abstract class StyleableIds {
    public static int[] CountryCodePicker;
    /**
     * This field is not set in the static block, so it keeps Java's default of 0, the first slot
     * of the array.
     */
    public static int CountryCodePicker_ccp_autoDetectSim;
    public static int CountryCodePicker_ccp_defaultNameCode;
    public static int CountryCodePicker_ccp_isBengali;
    public static int CountryCodePicker_ccp_showArrow;
    public static int CountryCodePicker_ccp_showFlag;
    public static int CountryCodePicker_ccp_showFullName;
    public static int CountryCodePicker_ccp_showNameCode;
    public static int CountryCodePicker_ccp_showPhoneCode;
    public static int CountryCodePicker_ccp_textColor;
    public static int CountryCodePicker_ccp_textSize;

    static {
        // Each index field is a position in the CountryCodePicker array. Reordering the array
        // without updating these fields makes attribute lookups read the wrong attribute.
        StyleableIds.CountryCodePicker_ccp_defaultNameCode = 1;
        StyleableIds.CountryCodePicker_ccp_isBengali = 2;
        StyleableIds.CountryCodePicker_ccp_showArrow = 3;
        StyleableIds.CountryCodePicker_ccp_showFlag = 4;
        StyleableIds.CountryCodePicker_ccp_showFullName = 5;
        StyleableIds.CountryCodePicker_ccp_showNameCode = 6;
        StyleableIds.CountryCodePicker_ccp_showPhoneCode = 7;
        StyleableIds.CountryCodePicker_ccp_textColor = 8;
        StyleableIds.CountryCodePicker_ccp_textSize = 9;
        // Attribute ids, in the same order as the index fields above
        StyleableIds.CountryCodePicker = new int[]{
                2130968776,
                2130968777,
                2130968778,
                2130968779,
                2130968780,
                2130968781,
                2130968782,
                2130968783,
                2130968784,
                2130968785
        };
    }
}
