/*
 * Holds the JSON field names that AlertHelper.showAlerts reads when parsing service alerts;
 * textKey serves as both an alert's message and a button's label.
 */
package com.evmevel.util;

import com.evmevel.service.ServiceMarker;

public class AlertKeys extends ServiceMarker {
	public static String titleKey  = "title";
	public static String textKey   = "text";
	public static String idKey     = "id";
	public static String buttonsKey = "buttons";
	public static String buttonKey  = "button";
	public static String alertKey  = "alert";
	public static String urlKey    = "url";
	public static String actionKey = "action";
}
