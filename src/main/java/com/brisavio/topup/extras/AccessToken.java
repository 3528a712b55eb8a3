/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.brisavio.topup.extras;

public class AccessToken {
}
