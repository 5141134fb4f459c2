/*
 * Runs the screen that adds a contact to a child's list or edits one in place, with
 * AddContactPresenter doing the work and calling back through the AddContactView methods. The
 * caller passes the child, the whole contact list and a position through launch, and onCreate
 * gives them to the presenter's init, which fills the form when editing. The add button sends the
 * chosen country, typed number and name to the presenter. The contact icon asks for the contacts
 * permission, opens the system picker, and the picked contact comes back through onActivityResult
 * to the presenter.
 */
package app.zenbero.wetrack.screen.addcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.model.Child;
import core.app.common.model.Country;
import core.app.common.model.DeviceContact;
import core.app.common.util.ContactData;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class AddContactActivity extends BaseActivity implements AddContactView {

    @BindView(R.id.phone_number_input)
    PhoneNumberView mPhoneNumberView;
    @BindView(R.id.nameEdit)
    EditText mNameEdit;
    @BindView(R.id.addButton)
    Button mAddButton;
    @BindView(R.id.add_from_contact)
    ImageView mAddFromContact;

    private AddContactPresenter presenter;

    /**
     * The cast fails unless context is a BaseActivity, whose onActivityResult then sees
     * requestCode; a position of -1 makes the presenter append a new contact, and any valid index
     * edits that entry.
     */
    public static void launch(Context context, Child child, ArrayList<DeviceContact> contacts, int position, int requestCode) {
        Intent intent = new Intent(context, AddContactActivity.class);
        intent.putExtra("contacts", contacts);
        intent.putExtra("position", position);
        intent.putExtra("child", child);

        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void finishWithResult() {
        // The empty intent carries no data, so the caller only learns that the save succeeded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showContact(DeviceContact contact) {

        mNameEdit.setText(contact.getName());
        // The number is formatted for the contact's stored region, and the country selector is set
        // from that same region code.
        mPhoneNumberView.getPhoneNumberInput().setText(contact.formatPhone(this, contact.getCountry()));
        mPhoneNumberView.setCountry(Country.fromCode(this, contact.getCountry()));
    }

    @Override
    public void showPhone(String phone) {

        // Removes the selected country's dial code (with or without "+") from the front of the
        // picked number, so the field holds only the local part.
        String phoneValue = phone.replaceFirst("^\\+?" + mPhoneNumberView.getCountry().getDialCode(), "");

        // For example, with a selected dial code of 44, a picked "+447700900123" is shown as
        // "7700900123".
        mPhoneNumberView.getPhoneNumberInput().setText(phoneValue);
        // The cursor goes to the end so that further typing adds to the number.
        mPhoneNumberView.getPhoneNumberInput().setSelection(phoneValue.length());
    }

    @Override
    public void setSaveButtonText(int textResId) {

        mAddButton.setText(getString(R.string.save));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the picker started in openContactPicker, and a cancelled pick is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // ContactData reads the picked contact from its URI; the presenter shows its phone
            // only when it is not null.
            presenter.onContactPicked(new ContactData(this, data.getData()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        ButterKnife.bind(this);
        setupToolbar();
        actionBar.setTitle(getResources().getString(R.string.add_contact));


        String hint = getString(R.string.add_input);
        mPhoneNumberView.getPhoneNumberInput().setHint(hint);
        mPhoneNumberView.getPhoneNumberInput().setHintTextColor(getResources().getColor(R.color.textHint));
        // The presenter is built before any click listener is set, so no click can reach a null
        // presenter.
        presenter = new AddContactPresenter(this);

        // init runs only when a child extra is present, and it is what gives the presenter its
        // repository, list and position.
        if (getIntent().hasExtra("child")) {

            Child child = (Child) getIntent().getSerializableExtra("child");
            ArrayList<DeviceContact> contacts = (ArrayList<DeviceContact>) getIntent().getSerializableExtra("contacts");
            // A missing position defaults to -1, which the presenter treats as adding a new
            // contact.
            int position = getIntent().getIntExtra("position", -1);

            presenter.init(mRepository, contacts, child, position);
        }

        // The values are read at click time, so the presenter validates whatever the form holds at
        // that moment.
        mAddButton.setOnClickListener(v -> presenter.addContact(mPhoneNumberView.getCountry(), mPhoneNumberView.getPhoneNumberInput().getText().toString(), mNameEdit.getText().toString()));
        mAddFromContact.setOnClickListener(v -> openContactPicker());
    }

    private void openContactPicker() {
        // The picker opens only once READ_CONTACTS is granted; a denial or an error does nothing.
        retainDisposable(new RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
            .subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // This type asks the picker for a contact, and request code 1 is the one that
                    // onActivityResult checks.
                    intent.setType("vnd.android.cursor.dir/contact");
                    startActivityForResult(intent, 1);
                }
            }, e->{
            }));
    }
}
