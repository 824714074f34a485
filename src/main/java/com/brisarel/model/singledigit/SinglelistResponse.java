/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brisarel.model.singledigit;

public class SinglelistResponse {
}
