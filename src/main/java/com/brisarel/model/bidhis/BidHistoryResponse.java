package com.brisarel.model.bidhis;

public class BidHistoryResponse {
}
