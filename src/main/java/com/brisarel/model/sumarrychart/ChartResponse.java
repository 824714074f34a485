package com.brisarel.model.sumarrychart;

public class ChartResponse {
}
