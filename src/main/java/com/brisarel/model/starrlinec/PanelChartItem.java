/*
 * One chart row: a date string and the ResultListItem results recorded for that date.
 */
package com.brisarel.model.starrlinec;

import java.util.List;

public class PanelChartItem {
    private String date;
    private List<ResultListItem> resultList;

    public String getDate() {
        return date;
    }

    public List<ResultListItem> getResultList() {
        return resultList;
    }
}
