package app.countrypicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import o0.Y_2;

/**
 * Looks up the flag, name and dial-code views once per row, so binding a row needs no further
 * lookups.
 */
public final class CountryViewHolder extends Y_2 {
    public final ImageView flagView;
    public final TextView nameView;
    public final TextView dialCodeView;

    public CountryViewHolder(View item) {
        super(item);

        // A field is null if the inflated layout has no view with that id.
        this.flagView = (ImageView) item.findViewById(ViewIds.ivFlag);
        this.nameView = (TextView) item.findViewById(ViewIds.tvCountryName);
        this.dialCodeView = (TextView) item.findViewById(ViewIds.tvDialCode);
    }
}
