package app.countrypicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the flag, name and dial-code views once per row, so binding a row needs no further
 * lookups.
 */
public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView nameView;
    public final TextView dialCodeView;

    public CountryViewHolder(View item) {
        super(item);

        // A field is null if the inflated layout has no view with that id.
        this.flagView = item.findViewById(ViewIds.ivFlag);
        this.nameView = item.findViewById(ViewIds.tvCountryName);
        this.dialCodeView = item.findViewById(ViewIds.tvDialCode);
    }
}
