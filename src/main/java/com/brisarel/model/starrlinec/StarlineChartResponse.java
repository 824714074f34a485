package com.brisarel.model.starrlinec;

public class StarlineChartResponse {
}
