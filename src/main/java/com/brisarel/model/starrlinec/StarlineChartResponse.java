package com.brisarel.model.starrlinec;

import java.util.List;

/**
 * A market's chart: a row per date with its results.
 */
public class StarlineChartResponse {
    private boolean status;
    private String msg;
    private List<PanelChartItem> panelChart;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<PanelChartItem> getPanelChart() {
        return panelChart;
    }
}
