package com.brisarel.model;

public class CheckTranferResponse {
}
