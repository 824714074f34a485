package com.brisarel.model.singledigit;

/**
 * The reply to a single panna bid, in the same form as the other bids'.
 */
public class SinglePanna extends SingleDigitResponse {
}
