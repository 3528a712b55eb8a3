package app.countrypicker;

import android.text.Editable;
import android.text.TextWatcher;

import com.aynal.ccp.Country;

import java.util.ArrayList;
import java.util.List;

public final class CountrySearchWatcher implements TextWatcher {
    public final CountryAdapter adapter;

    public CountrySearchWatcher(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list is rebuilt on every keystroke from the full list, so a deleted character widens
        // the results again.
        String query = s.toString();
        ArrayList filtered = this.adapter.filteredCountries;
        filtered.clear();

        // An empty query restores every country in the original order.
        if (query.isEmpty()) {
            filtered.addAll(this.adapter.allCountries);
        } else {
            // Only the name is lowercased. Dial code and ISO are compared as stored, so "BD"
            // becomes "bd" and matches an ISO code only if it is stored in lowercase.
            String lowerQuery = query.toLowerCase();
            for (Country country : (List<Country>) this.adapter.allCountries) {
                if (country.getName().toLowerCase().contains(lowerQuery) ||
                        country.getDialCode().contains(lowerQuery) ||
                        country.getIso().contains(lowerQuery)) {
                    filtered.add(country);
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
