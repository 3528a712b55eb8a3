package com.aynal.ccp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.countrypicker.ActionClickListener;
import callbacks.CountryListCallback;

/**
 * A stand-in for the view CountryCodePicker of the library com.aynal.ccp (not the library, which
 * no registry serves): it shows the chosen country's flag, name and dialling code; a tap opens the
 * country list (app.countrypicker, the library part merged into the app), and a pick there sets
 * the country and tells the listener. It also checks a phone number typed for that country.
 */
public class CountryCodePicker extends LinearLayout {
    public Context pickerHost;
    public boolean isBengali;
    public String defaultNameCode = "BD";
    public ArrayList<Country> countries = Country.list();
    public Country selected;
    public EditText numberField;
    public OnCountryChangeListener listener;
    public final ImageView flagView;
    public final TextView nameView;

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickerHost = context;
        setGravity(Gravity.CENTER_VERTICAL);
        flagView = new ImageView(context);
        nameView = new TextView(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(flagView, new LayoutParams(size, size));
        addView(nameView);
        setOnClickListener(new ActionClickListener(0, this));
        setCountryForNameCode(defaultNameCode);
    }

    /** Loads the country list for a tap on the picker and hands it to the callback. */
    public static void loadCountries(Context context, String defaultNameCode, boolean isBengali, CountryListCallback callback) {
        callback.onCountriesChanged(Country.list());
    }

    public static void showCountries(CountryCodePicker picker, ArrayList countries) {
        picker.countries = countries;
    }

    /** Sets the country the user picked in the list and tells the listener. */
    public static void selectCountry(CountryCodePicker picker, Country country) {
        picker.show(country);
        if (picker.listener != null) {
            picker.listener.onCountrySelected();
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public void setCountryForNameCode(String nameCode) {
        for (Country country : countries) {
            if (country.getIso().equalsIgnoreCase(nameCode)) {
                show(country);
            }
        }
    }

    void show(Country country) {
        selected = country;
        flagView.setImageResource(country.getFlagRes());
        nameView.setText(country.getName() + " (" + country.getDialCode() + ")");
    }

    public String getSelectedCountryName() {
        return selected.getName();
    }

    /** The ISO code in upper case, e.g. "BD". */
    public String getSelectedCountryNameCode() {
        return selected.getIso().toUpperCase();
    }

    public void registerCarrierNumberEditText(EditText field) {
        numberField = field;
    }

    /**
     * Whether the registered field holds a phone number of the chosen country: a Bangladeshi
     * mobile number is 1 and 9 more digits after the trunk 0 ("01711000000" or "1711000000");
     * other countries take 6 to 12 digits.
     */
    public boolean isValidFullNumber() {
        String number = numberField == null ? "" : numberField.getText().toString().replaceAll("[\\s-]", "");
        if ("bd".equals(selected.getIso())) {
            return number.matches("0?1[3-9]\\d{8}");
        }
        return number.matches("0?\\d{6,12}");
    }
}
