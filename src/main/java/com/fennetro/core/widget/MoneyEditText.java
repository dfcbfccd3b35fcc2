/*
 * Keeps a decimal text field at or below maxMoney. As the user types, a text watcher drops a
 * leading dot and clamps any value above the limit. Losing focus trims a trailing dot and clamps
 * again. Both paths read the value through getMoney and write the clamp as the limit with at most
 * two decimals.
 */
package com.fennetro.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 支持限制最大值及输入限制的MoneyEditText
 */

public class MoneyEditText extends EditText {

    /**
     * The default limit is Integer.MAX_VALUE, 2147483647.
     */
    private double maxMoney = Integer.MAX_VALUE;

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.startsWith(".")) {
                    // Editing s inside afterTextChanged runs the watcher again on the shortened
                    // text; str still holds the text from before the delete.
                    s.delete(0, 1);
                }

                // Text ending in a dot is left alone so decimals can still be typed; with a limit
                // of 100, "150" becomes "100" while "150." waits. The clamped text equals the
                // limit, so the rerun this setText causes stops here.
                if (!str.endsWith(".") && !TextUtils.isEmpty(str) && getMoney() > maxMoney) {
                    setText(setScale(maxMoney, 2));
                }

                // setText moves the cursor to the start, so it is put back at the end after every
                // change.
                setSelection(getText().length());
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = getText().toString().trim();
                    if (str.endsWith(".")) {
                        // str was read before this setText, so the emptiness check below uses the
                        // old trimmed text while getMoney reads the field again.
                        setText(str.substring(0, str.length() - 1));
                    }

                    if (!TextUtils.isEmpty(str) && getMoney() > maxMoney) {
                        setText(setScale(maxMoney, 2));
                        setSelection(getText().length());
                    }
                }
            }
        });

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Builds a pattern with newScale optional decimals, e.g. "##.##" for 2, so 100.5 formats as
     * "100.5" and 100.0 as "100".
     */
    private String setScale(double value, int newScale) {
        String pattern = "##";
        if (newScale > 0) {
            pattern += ".";
        }
        for (int i = 0; i < newScale; i++) {
            pattern += "#";
        }

        // A dot is used whatever the locale, as getMoney parses it back with Double.parseDouble.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value);
    }

    public void setMaxMoney(double maxMoney) {
        this.maxMoney = maxMoney;
    }

    public double getMoney() {
        String money = getText().toString().trim();
        // Empty text counts as 0.
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }
}
