package com.brisarel.model.singledigit;

public class SinglePanna {
}
