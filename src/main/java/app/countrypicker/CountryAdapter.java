package app.countrypicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aynal.ccp.Country;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the full list and a filtered copy; rows are always drawn from the filtered copy.
 */
public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList allCountries;
    public final ArrayList filteredCountries;
    public final ResponseHandler owner;

    public CountryAdapter(ResponseHandler owner, ArrayList countries) {
        // The caller's list is kept as is, while the filtered list is a separate copy. Searching
        // therefore clears only the copy and never loses countries.
        this.allCountries = countries;
        this.filteredCountries = new ArrayList(countries);
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        // The row count follows the current search, not the full list.
        return filteredCountries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder vh = (CountryViewHolder) holder;
        Country country = (Country) filteredCountries.get(position);
        String name = country.getName();
        vh.nameView.setText(name);
        vh.dialCodeView.setText(country.getDialCode());
        vh.flagView.setImageResource(country.getFlagRes());
        // A new listener is created on every bind, so it always carries the country shown in that
        // row.
        vh.itemView.setOnClickListener(new CountryActionClickListener(this, country, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_country, parent, false);
        return new CountryViewHolder(view);
    }
}
