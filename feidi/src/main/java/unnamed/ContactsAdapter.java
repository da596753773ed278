package unnamed;

import android.content.Context;

import java.util.List;

/** The passengers to choose from, each {name, phone}, shown as two lines. */
public class ContactsAdapter extends RowsAdapter<String[]> {

    public ContactsAdapter(List<String[]> contacts, Context context) {
        super(context, contacts);
    }

    @Override
    protected String[] lines(String[] contact) {
        return contact;
    }
}
