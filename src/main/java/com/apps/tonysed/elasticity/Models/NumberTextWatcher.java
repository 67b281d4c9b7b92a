package com.apps.tonysed.elasticity.Models;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Regroups the number in a field with thousands separators as the user types (1234567.891 shows as
 * 1,234,567.891). A leading "-" and a decimal point being typed are kept, and at most maxDecimals
 * decimals.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxDecimals;
    private final DecimalFormat groupedFormat;
    private final String groupingSeparator;
    private boolean editing = false;

    public NumberTextWatcher(EditText editText, Locale locale, int maxDecimals) {
        this.editText = editText;
        this.maxDecimals = maxDecimals;
        groupedFormat = new DecimalFormat("#,##0", new DecimalFormatSymbols(locale));
        groupingSeparator = String.valueOf(groupedFormat.getDecimalFormatSymbols().getGroupingSeparator());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String typed = s.toString();
        String plain = typed.replace(groupingSeparator, "");
        String sign = plain.startsWith("-") ? "-" : "";
        String number = plain.substring(sign.length());
        int point = number.indexOf('.');
        String integerPart = point < 0 ? number : number.substring(0, point);
        String decimals = point < 0 ? null : number.substring(point + 1);
        if (!integerPart.matches("\\d*") || (decimals != null && !decimals.matches("\\d*"))) return;

        StringBuilder formatted = new StringBuilder(sign);
        if (!integerPart.isEmpty()) formatted.append(groupedFormat.format(new BigInteger(integerPart)));
        if (decimals != null) {
            formatted.append('.').append(decimals, 0, Math.min(decimals.length(), maxDecimals));
        }
        if (formatted.toString().equals(typed)) return;

        // The cursor keeps its distance from the end of the text.
        int fromEnd = typed.length() - editText.getSelectionEnd();
        editing = true;
        // The field's number key listener also filters its text and would drop the ",".
        InputFilter[] filters = s.getFilters();
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), formatted);
        s.setFilters(filters);
        editing = false;
        editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
    }
}
