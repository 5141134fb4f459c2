/*
 * Shows an AlertDialog that lists country names and hands the Country at the tapped index to a
 * listener. onCreateDialog reads all three fields, so setCountries must be called before the
 * dialog is shown.
 */
package core.app.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import core.app.common.listener.CountrySelectListener;
import core.app.common.model.Country;

import java.util.ArrayList;

/**
 * A list of countries to pick one from. The names and the countries go by the same index.
 */
public class CountryPickerDialog extends DialogFragment {
    private String[] names;
    private ArrayList<Country> countries;
    private CountrySelectListener listener;

    public void setCountries(String[] names, ArrayList<Country> countries, CountrySelectListener listener) {
        this.names = names;
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The tapped row's index picks the country at the same position, so names and countries
        // must match in length and order; tapping a row also dismisses the list.
        return new AlertDialog.Builder(getActivity())
                .setItems(names, (dialog, which) -> listener.onCountrySelected(countries.get(which)))
                .create();
    }
}
