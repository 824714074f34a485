package com.brisarel.model;

public class AddfindResponse {
}
