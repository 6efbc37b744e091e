/*
 * Makes at most one correction per pass. Each change to the Editable fires afterTextChanged again,
 * so the watcher repeats until the text passes every check, then puts the cursor at the end.
 */
package com.veltetra.h5.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money input to a plain amount: no leading zeros, "0." for a leading dot, at most two
 * decimals.
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
        } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            // 05 becomes 5 and 00 becomes 0, while 0 alone, 0. and 0.5 are kept.
            s.delete(0, 1);
        } else {
            int dot = text.indexOf('.');
            // 123.456 has three digits after the dot, so everything from dot + 3 onward is cut,
            // leaving 123.45.
            if (dot >= 0 && text.length() - dot - 1 > 2) {
                s.delete(dot + 3, text.length());
            }
        }
        // Every edit leaves the cursor at the end of the text.
        editText.setSelection(s.length());
    }
}
