package com.landario.laobanmeng.user.listenerImpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a decimal amount typed into a number field well formed: a leading "." becomes "0.",
 * a leading zero is not followed by another digit, and at most two digits follow the point.
 */
public class PhoneTextWatcher implements TextWatcher {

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
            // Editing the Editable fires this watcher again with the corrected text.
            s.insert(0, "0");
            return;
        }
        // "05" loses its zero and becomes "5"; "0.5" and a lone "0" are left alone.
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            s.delete(0, 1);
            // The delete runs this watcher again, so "005" loses one zero per pass.
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > 2) {
            // For "1.2345" the point is at 1, so everything from index 4 goes, leaving "1.23".
            s.delete(point + 3, text.length());
        }
    }
}
