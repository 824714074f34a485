package com.brisarel.gali_desawar.model;

public class GaliDesawarChartModel {
}
