package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The passengers to choose from, each {name, phone}, shown as two lines. */
public class ContactsAdapter extends BaseAdapter {
    private final List<String[]> contacts;
    private final Context context;

    public ContactsAdapter(List<String[]> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String[] contact = contacts.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(contact[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact[1]);
        return convertView;
    }
}
