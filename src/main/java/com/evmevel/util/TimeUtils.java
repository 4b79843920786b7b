/*
 * Converts a numeric timestamp string to milliseconds, treating exactly ten digits as seconds.
 */
package com.evmevel.util;

/**
 * Time conversion helpers.
 * 
 */
public class TimeUtils {
	public static long toMillis(String timestamp) {
		StringBuilder time = new StringBuilder().append(timestamp);
		// For example, 1234567890 becomes 1234567890000.
		if (10 == timestamp.length())
			time.append("000"); // use milliseconds
		return Long.parseLong(time.toString());
	}
}
