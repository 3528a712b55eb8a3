/*
 * Empty abstract base class with no members or behaviour.
 */
package com.brisavio.topup.screens;

public abstract class ScreenBase {}
