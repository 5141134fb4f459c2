package core.app.common.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A country as the phone inputs use it: libphonenumber's region code and dial code, the English
 * name (what the server names) and the name in the device language.
 */
public class Country implements Serializable {

    /** Region code set by setCurrent; detect prefers it. */
    private static String current;

    private String regionCode;
    private String dialCode;
    private String name;
    private String translation;

    public Country() {
    }

    private Country(String regionCode) {
        Locale locale = new Locale("", regionCode);
        this.regionCode = regionCode;
        dialCode = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode));
        name = locale.getDisplayCountry(Locale.ENGLISH);
        translation = locale.getDisplayCountry();
    }

    /** Every region libphonenumber knows, by English name. */
    public static ArrayList<Country> getCountries(Context context) {
        ArrayList<Country> countries = new ArrayList<>();
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            countries.add(new Country(region));
        }
        Collections.sort(countries, (first, second) -> first.name.compareTo(second.name));
        return countries;
    }

    public static List<Country> getAll(Context context) {
        return getCountries(context);
    }

    /**
     * The country of a dial code without "+", e.g. "44"; of several, the main one (GB for 44).
     * Null when none has it.
     */
    public static Country findCountry(List<Country> countries, String dialCode) {
        Country found = null;
        for (Country country : countries) {
            if (country.dialCode.equals(dialCode)) {
                String main = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(dialCode));
                if (country.regionCode.equals(main)) {
                    return country;
                }
                if (found == null) {
                    found = country;
                }
            }
        }
        return found;
    }

    /** The listed country of a region code, or null. */
    public static Country findByCode(Context context, String code) {
        for (Country country : getCountries(context)) {
            if (country.regionCode.equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }

    /** The country of a region code. */
    public static Country fromCode(Context context, String code) {
        return new Country(code.toUpperCase(Locale.US));
    }

    public static void setCurrent(Context context, String code) {
        current = code;
    }

    /**
     * The current country: the one set by setCurrent, else the SIM's, else the device locale's,
     * else the first of the list.
     */
    public Country detect(Context context, List<Country> countries) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony != null ? telephony.getSimCountryIso() : null;
        for (String code : new String[]{current, sim, Locale.getDefault().getCountry()}) {
            for (Country country : countries) {
                if (country.regionCode.equalsIgnoreCase(code)) {
                    return country;
                }
            }
        }
        return countries.get(0);
    }

    public String getRegionCode() {
        return regionCode;
    }

    /** The region code, as the phone editor names it. */
    public String getCode() {
        return regionCode;
    }

    /** Without "+", e.g. "44". */
    public String getDialCode() {
        return dialCode;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }
}
