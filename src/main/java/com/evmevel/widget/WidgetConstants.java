package com.evmevel.widget;

/**
 * The Class WidgetConstants.
 */
public class WidgetConstants {

	/**
	 * Broadcast action for the refresh alarm, prefixed with this package name:
	 * com.evmevel.widget.REFRESH_WIDGET_UPDATE.
	 */
	public final static String REFRESH_ACTION = BaseAppWidgetProvider.class
			.getPackage().getName() + ".REFRESH_WIDGET_UPDATE";
}
