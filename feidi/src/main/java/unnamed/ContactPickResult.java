/*
 * Resolves a phone-book pick with two content queries. The picked contact's row gives its id and
 * name, then the phone table gives the first number under that id. The getters return the empty
 * defaults until parse() runs, and a failed step leaves the later fields empty.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fenmevan.common.MiuBaseApp;

/** The contact the passenger picked from the phone book: its name and first phone number ("" for what is missing or a cancelled pick). */
public class ContactPickResult {
    private final Uri contact;
    private String name = "";
    private String phone = "";

    public ContactPickResult(Intent data) {
        // A cancelled pick may give no Intent, so null is carried on and parse() stops at once.
        this.contact = data == null ? null : data.getData();
    }

    public ContactPickResult parse() {
        if (contact == null) return this;
        ContentResolver resolver = MiuBaseApp.self.getContentResolver();
        String id = null;
        // Try-with-resources closes the cursor even when a read throws.
        try (Cursor c = resolver.query(contact, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                id = c.getString(0);
                name = c.getString(1) == null ? "" : c.getString(1);
            }
        } catch (Exception e) {
            // A failed lookup leaves both name and phone empty.
            return this;
        }
        // With no id, there is nothing to match phone rows against.
        if (id == null) return this;
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            if (c != null && c.moveToFirst()) {
                // Spaces and hyphens are removed, so "12 34-56" becomes "123456".
                phone = c.getString(0) == null ? "" : c.getString(0).replaceAll("[\\s-]", "");
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
