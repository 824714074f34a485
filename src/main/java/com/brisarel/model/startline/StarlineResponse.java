package com.brisarel.model.startline;

public class StarlineResponse {
}
