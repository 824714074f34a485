package com.brisarel.model.panas;

public class PananResponse {
}
