package app.countrypicker;

import android.content.Context;

/**
 * What a tap on the picker asks for: the list is shown in this context, in Bengali or not, with
 * the default country.
 */
public final class CountryRequest {
    public final Context context;
    public final boolean isBengali;
    public final String defaultNameCode;

    public CountryRequest(Context context, boolean isBengali, String defaultNameCode) {
        this.context = context;
        this.isBengali = isBengali;
        this.defaultNameCode = defaultNameCode;
    }
}
