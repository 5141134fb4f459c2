package core.app.common.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public final class PhoneFormatter {

    /**
     * The number (its dial code first, with or without "+", as the account stores it) in
     * international form; the number as given when it can't be read.
     */
    public static String format(String phone, String countryCode) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String region = countryCode == null ? "" : countryCode.toUpperCase(Locale.US);
        try {
            return util.format(util.parse(phone.startsWith("+") ? phone : "+" + phone, region), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return phone;
        }
    }
}
