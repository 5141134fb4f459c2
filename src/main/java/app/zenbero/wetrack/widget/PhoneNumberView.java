/*
 * Combines a country-code field and a phone-number field, inflated from a layout chosen by an XML
 * attribute. A country is detected at start and can then change through a typed code, a picker
 * dialog or the setters; each change is written back into the code field as "+" plus its dial
 * code. A text watcher on the code field maps typed codes to countries and is detached while the
 * field is rewritten, so the rewrite does not feed back into itself. Getters return the country,
 * the raw number and the two combined.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.Attrs;
import core.app.common.listener.CountrySelectListener;
import core.app.common.model.Country;
import core.app.common.model.PhoneModel;
import core.app.common.ui.dialog.CountryPickerDialog;

import java.util.ArrayList;

public class PhoneNumberView extends LinearLayout {

    private ArrayList<Country> countries;
    private Country country;

    private CountrySelectListener countrySelectListener;

    @BindView(R.id.countryCode)
    EditText mCountryCode;
    @BindView(R.id.login)
    EditText mPhoneNumber;

    public PhoneNumberView(Context context) {
        // Each constructor inflates in readAttributes before init, because init binds views that
        // exist only after inflation.
        super(context);
        readAttributes(context, null);
        init(context);
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public PhoneNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init(context);
    }

    public PhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        init(context);
    }

    public void updateCountryCode() {
        // Removing the watcher first keeps setText from firing onTextChanged, which would look the
        // code up and call back into this method.
        mCountryCode.removeTextChangedListener(textWatcher);
        mCountryCode.setText("+" + country.getDialCode());
        mCountryCode.addTextChangedListener(textWatcher);
        showKeyboard();
    }

    public void init(Context context) {
        // Binds the two fields from the children readAttributes just inflated; a layout lacking
        // the countryCode or login id fails here.
        ButterKnife.bind(this);

        countries = Country.getCountries(context);
        if (country == null) {
            // country is still null during construction, so the constructors always detect one
            // here.
            country = new Country().detect(context, Country.getCountries(context));
        }

        mCountryCode.getBackground().clearColorFilter();
        mPhoneNumber.getBackground().clearColorFilter();
        updateCountryCode();
        setupListeners();
    }

    void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Attrs.PhoneNumberView);
        if (array != null) {
            int layout = array.getResourceId(R.styleable.PhoneNumberView_numberLayout, 0);
            // A numberLayout of 0 or a missing one falls back to the default input layout; a
            // custom layout must still hold the countryCode and login ids.
            if (layout > 0) {
                inflate(context, layout, this);
            } else {
                inflate(context, R.layout.partial_number_input, this);
            }
            array.recycle();
        } else {
            inflate(context, R.layout.partial_number_input, this);
        }
    }

    public void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        mCountryCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host context must be a BaseActivity for this cast; the picker receives the
                // display labels and the country list at matching indexes.
                FragmentManager manager = ((BaseActivity) getContext()).getSupportFragmentManager();
                CountryPickerDialog picker = new CountryPickerDialog();
                picker.setCountries(getCountriesArray(), countries,
                        new CountrySelectListener() {
                            @Override
                            public void onCountrySelected(Country c) {
                                // A picked country reaches the outside listener before the field
                                // is rewritten.
                                country = c;
                                if (countrySelectListener != null) {
                                    countrySelectListener.onCountrySelected(country);
                                }
                                updateCountryCode();
                            }
                        }
                );
                picker.show(manager, "dialog");
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lookup starts from two characters: "+7" searches for "7", "+44" for "44".
            // Clearing the field puts back "+", which has length 1 and triggers no lookup.
            if (s.length() > 1) {
                setCountry(s.toString());
            } else if (s.toString().length() == 0) {
                mCountryCode.setText("+");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void showKeyboard() {
        if (mPhoneNumber != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mPhoneNumber, 0);
        }
    }

    /**
     * Builds one label per country in list order, e.g. a country named France with dial code 33
     * becomes "France(+33)"; an empty list gives an empty array.
     */
    public String[] getCountriesArray() {
        String countriesArray[] = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            countriesArray[i] = countries.get(i).getName() + "(+" + countries.get(i).getDialCode() + ")";
        }
        return countriesArray;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * Returns "" only if the number field was replaced with null through setPhoneNumberInput.
     */
    public String getPhone() {
        if (mPhoneNumber != null) {
            return mPhoneNumber.getText().toString();
        }
        return "";
    }

    public PhoneModel getPhoneModel() {
        return new PhoneModel(country, mPhoneNumber.getText().toString());
    }

    public String getPhoneWithCode() {
        if (mPhoneNumber != null) {
            // The dial code is joined without "+": dial code 44 and number 7700 give "447700".
            return country.getDialCode() + mPhoneNumber.getText().toString();
        }
        return "";
    }

    public EditText getPhoneNumberInput() {
        return mPhoneNumber;
    }

    public void setCountry(Country country) {
        this.country = country;
        updateCountryCode();
    }

    public void setCountry(String code) {
        // Strips every "+" before the lookup; with no match the current country and the typed text
        // stay as they are.
        Country foundCountry = Country.findCountry(countries, code.replace("+", ""));
        if (foundCountry != null) {
            // A match rewrites the code field to the found country's "+" and dial code through
            // updateCountryCode.
            setCountry(foundCountry);
        }
    }

    public void setCountrySelect(CountrySelectListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
    }

    public void setItem(PhoneNumberView item) {
        // Copies the other view's country and raw number text.
        setCountry(item.getCountry());
        mPhoneNumber.setText(item.getPhone());
    }

    public void setPhoneModel(PhoneModel model) {
        setCountry(model.getCountry());
        mPhoneNumber.setText(model.getNumber());
        mPhoneNumber.setSelection(mPhoneNumber.getText().length());
    }

    public void setPhoneNumberInput(EditText mPhoneNumber) {
        // Only the field reference changes: the view stays in the layout, and the getters and
        // showKeyboard then use the given field.
        this.mPhoneNumber = mPhoneNumber;
    }
}
