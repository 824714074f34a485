package com.brisarel.model;

public class UpdateResponse {
}
