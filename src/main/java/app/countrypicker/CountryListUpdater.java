package app.countrypicker;

import callbacks.CountryListCallback;

import com.aynal.ccp.CountryCodePicker;

import java.util.ArrayList;

public final class CountryListUpdater implements CountryListCallback {
    public final CountryCodePicker picker;

    /**
     * Forwards every changed country list to the picker this updater was built for.
     */
    public CountryListUpdater(CountryCodePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCountriesChanged(ArrayList countries) {
        CountryCodePicker.showCountries(picker, countries);
    }
}
