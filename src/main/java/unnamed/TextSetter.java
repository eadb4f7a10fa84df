package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** The inverse half of a two-way text binding: each edit is written back into the bound value. */
public abstract class TextSetter implements TextWatcher {

    /**
     * Receives the whole current text after each edit, and an empty string when the field is
     * cleared.
     */
    public abstract void set(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires once per edit with the full text, not just the changed range.
     */
    @Override
    public void afterTextChanged(Editable s) {
        set(s.toString());
    }
}
