package callbacks;

import java.util.ArrayList;

/**
 * Receives the list of countries the picker shows.
 */
public interface CountryListCallback {
    void onCountriesChanged(ArrayList countries);
}
