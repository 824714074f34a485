package com.brisarel.model.howto;

public class HowResponse {
}
