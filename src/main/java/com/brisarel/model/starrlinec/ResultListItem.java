/*
 * One result in a chart row: its digit and its panna.
 */
package com.brisarel.model.starrlinec;

public class ResultListItem {
    private String digit;
    private String panna;

    public String getDigit() {
        return digit;
    }

    public String getPanna() {
        return panna;
    }
}
