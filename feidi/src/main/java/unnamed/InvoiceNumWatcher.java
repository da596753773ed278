package unnamed;

import android.text.Editable;
import android.widget.EditText;

/** Writes a tax number in groups (DEFAULT_FORMAT characters each, a space between) as it is typed. */
public class InvoiceNumWatcher extends MobileWatcher {
    public static final int DEFAULT_FORMAT = 4;
    private int groupSize = DEFAULT_FORMAT;
    private EditText editText;

    /** "91510100MA61234567" in groups of 4 → "9151 0100 MA61 2345 67"; spaces typed are dropped first. */
    public static String group(String text, int groupSize) {
        String plain = text.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % groupSize == 0) grouped.append(' ');
            grouped.append(plain.charAt(i));
        }
        return grouped.toString();
    }

    public void bind(EditText editText) {
        this.editText = editText;
    }

    public void setFormat(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String grouped = group(s.toString(), groupSize);
        if (editText != null && !grouped.equals(s.toString())) {
            editText.setText(grouped);
            editText.setSelection(grouped.length());
        }
    }
}
