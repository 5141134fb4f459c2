/*
 * Finds a picked contact's number with two ContentResolver queries. The first reads the contact's
 * _ID from the picker's Uri; the second reads the NUMBER rows of the phone data table whose
 * CONTACT_ID matches that id.
 */
package core.app.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The first phone number of a contact picked from the phone's contacts (the Uri the picker
 * returned); null when it has none.
 */
public class ContactData {

    private String phone;

    public ContactData(Context context, Uri contactUri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor contact = resolver.query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        // A null cursor leaves phone null and has nothing to close.
        if (contact == null) {
            return;
        }
        // An empty cursor means the Uri matched no contact, so phone stays null.
        if (contact.moveToFirst()) {
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contact.getString(0)}, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    // Only the first row is kept, and no sort order is given, so with several
                    // numbers the provider's order decides which one.
                    phone = phones.getString(0);
                }
                phones.close();
            }
        }
        // Both cursors are closed once they have been read, whether or not a row was found.
        contact.close();
    }

    public String getPhone() {
        return phone;
    }
}
