package core.app.common.model;

import java.io.Serializable;

/**
 * A number as typed in a phone input: its country and the local part without the dial code.
 */
public class PhoneModel implements Serializable {

    private Country country;
    private String number;

    public PhoneModel(Country country, String number) {
        this.country = country;
        this.number = number;
    }

    public Country getCountry() {
        return country;
    }

    public String getNumber() {
        return number;
    }
}
