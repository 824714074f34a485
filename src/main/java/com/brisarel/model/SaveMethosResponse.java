package com.brisarel.model;

public class SaveMethosResponse {
}
