/*
 * Stand-in for com.davidmiguel:numberkeyboard, which no registry here serves: a keypad of the
 * digits 1-9, a left auxiliary key, 0 and a right auxiliary key ("Del"), in rows of three, that
 * reports each press to its listener.
 */
package com.davidmiguel.numberkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class NumberKeyboard extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
    private NumberKeyboardListener listener;
    private Button rightAux;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            String label = KEYS[i];
            key.setOnClickListener(v -> press(label));
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            rightAux = key;
        }
    }

    private void press(String label) {
        if (listener == null) {
            return;
        }
        if (label.isEmpty()) {
            listener.onLeftAuxButtonClicked();
        } else if (label.equals("Del")) {
            listener.onRightAuxButtonClicked();
        } else {
            listener.onNumberClicked(Integer.parseInt(label));
        }
    }

    public void setListener(NumberKeyboardListener listener) {
        this.listener = listener;
    }

    public void hideRightAuxButton() {
        rightAux.setVisibility(INVISIBLE);
    }
}
