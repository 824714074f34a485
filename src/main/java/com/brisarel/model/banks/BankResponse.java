package com.brisarel.model.banks;

public class BankResponse {
}
