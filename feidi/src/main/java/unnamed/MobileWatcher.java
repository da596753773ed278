package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/** Follows a mobile number field (the screen says what happens after each change); bindTo makes the field take at most 11 digits. */
public abstract class MobileWatcher implements TextWatcher {

    public void bindTo(EditText field) {
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
