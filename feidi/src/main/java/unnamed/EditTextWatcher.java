package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/** Follows a mobile number field that shows the number in groups (138 1234 5678); the screen says what happens after each change. */
public abstract class EditTextWatcher extends MobileWatcher {

    /** The field takes a phone number of 11 digits and the two spaces between its groups. */
    public void attach(EditText field) {
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }
}
