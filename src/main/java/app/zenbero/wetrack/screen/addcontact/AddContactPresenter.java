/*
 * Validates and saves a child's contact list for the add-contact screen, reporting back through
 * AddContactView. init must run first, because it stores the repository, the contact list, the
 * child and the position, and shows that entry when editing. addContact checks the input and then
 * appends or updates one entry in the list. It turns the whole list into a JSON array, sends it in
 * one saveContacts call and closes the screen on success.
 */
package app.zenbero.wetrack.screen.addcontact;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.model.Country;
import core.app.common.model.DeviceContact;
import core.app.common.util.ContactData;
import core.app.common.util.Schedulers;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddContactPresenter {

    private DataRepository repository;
    private Child child;
    private ArrayList<DeviceContact> contacts;
    /**
     * init overwrites this default; -1 means append and any other value is an index into contacts.
     */
    private int position = 0;
    private AddContactView view;

    public AddContactPresenter(AddContactView view) {
        this.view = view;
    }

    public void init(DataRepository repository, ArrayList<DeviceContact> contacts, Child child, int position) {
        this.repository = repository;
        this.contacts = contacts;
        this.child = child;
        this.position = position;

        // Only a real index fills the form and relabels the button, so -1 leaves the form empty.
        if (position >= 0) {
            view.showContact(contacts.get(position));
            view.setSaveButtonText(R.string.save);
        }
    }

    public void addContact(Country country, String phone, String name) {

        if (!validateInput(country, phone, name)) {
            return;
        }

        // A negative position means a new contact; otherwise the existing entry is edited
        if (position < 0) {

            // The stored phone joins the dial code and the local digits, while the region code is
            // kept apart; for a dial code of 44, "7700900123" is stored as "447700900123".
            DeviceContact contact = new DeviceContact(name, country.getDialCode() + phone, country.getRegionCode());
            contacts.add(contact);
        } else {
            DeviceContact contact = contacts.get(position);

            contact.setPhone(country.getDialCode() + phone);
            contact.setCountry(country.getRegionCode());
            contact.setName(name);
        }

        // The whole list is serialised, not just the changed entry, so each save sends every
        // contact with its phone, country and name keys.
        JSONArray jsonArray = new JSONArray();
        try {
            for (DeviceContact contact : contacts) {

                JSONObject item = new JSONObject();
                item.put("phone", contact.getPhone());
                item.put("country", contact.getCountry());
                item.put("name", contact.getName());
                jsonArray.put(item);
            }
        } catch (JSONException e) {
        }

        // Loading is shown on subscribe and hidden in doFinally, which runs after both success and
        // error.
        Disposable disposable = repository.saveContacts(child.getId(), jsonArray.toString(), "1")
            .observeOn(Schedulers.mainThread())
            .doOnSubscribe(response -> view.showLoading())
            .doFinally(() -> view.hideLoading())
            .subscribe(response -> view.finishWithResult(), throwable -> {
                view.handleError(throwable);
            });

        view.retainDisposable(disposable);
    }

    public void onContactPicked(ContactData contactData) {

        String phone = contactData.getPhone();

        // If the contact has no phone number, the form is left unchanged.
        if (phone != null) {

            view.showPhone(phone);
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one message shows: first an
     * empty name, then an empty phone, then a libphonenumber check of dial code plus digits
     * against the upper-cased region.
     */
    public boolean validateInput(Country country, String phone, String name) {

        boolean valid = false;

        if (name.length() == 0) {
            view.showErrorMessage(R.string.login_name_empty);
            return false;
        }

        if (phone.length() == 0) {
            view.showErrorMessage(R.string.login_phone_user);
            return false;
        }

        PhoneNumberUtil validator = PhoneNumberUtil.getInstance();
        try {

            String number = country.getDialCode() + phone;
            PhoneNumber phoneNumber = validator.parse(number, country.getRegionCode().toUpperCase());
            if (validator.isValidNumber(phoneNumber)) {

                valid = true;
            } else {

               view.showErrorMessage(R.string.phone_error);
            }
        } catch (NumberParseException e) {
            // Text that libphonenumber cannot parse gets the same phone error as a number that
            // parses but is invalid.
            view.showErrorMessage(R.string.phone_error);
        }

        return valid;
    }
}
