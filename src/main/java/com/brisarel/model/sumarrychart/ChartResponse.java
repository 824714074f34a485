package com.brisarel.model.sumarrychart;

import com.brisarel.model.starrlinec.StarlineChartResponse;

/**
 * A main market's chart, in the same form as a starline market's.
 */
public class ChartResponse extends StarlineChartResponse {
}
