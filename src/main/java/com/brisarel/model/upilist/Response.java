package com.brisarel.model.upilist;

public class Response {
}
