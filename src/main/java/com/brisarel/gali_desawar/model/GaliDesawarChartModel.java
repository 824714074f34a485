package com.brisarel.gali_desawar.model;

import com.brisarel.model.starrlinec.StarlineChartResponse;

/**
 * A gali market's jodi chart, in the same form as a starline market's.
 */
public class GaliDesawarChartModel extends StarlineChartResponse {
}
