/*
 * Plain holder pairing a text label with an on/off flag; public fields, no behavior.
 */
package com.evmevel.activity;

public class NamedFlag {
	public String text;
	public boolean enabled;
}
