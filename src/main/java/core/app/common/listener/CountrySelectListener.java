/*
 * Callback that receives one Country object when a country is selected.
 */
package core.app.common.listener;

import core.app.common.model.Country;

public interface CountrySelectListener {
    void onCountrySelected(Country country);
}
