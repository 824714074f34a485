/*
 * Stand-in for com.davidmiguel:numberkeyboard, which no registry here serves: what NumberKeyboard
 * reports.
 */
package com.davidmiguel.numberkeyboard;

public interface NumberKeyboardListener {
    void onNumberClicked(int number);

    void onLeftAuxButtonClicked();

    void onRightAuxButtonClicked();
}
