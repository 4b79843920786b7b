/*
 * A plain holder for search text plus item and choice lists, both starting empty.
 */
package com.evmevel.activity;

import java.util.ArrayList;
import java.util.List;

public class SearchResults {
	public String text;
	public List<Object> items = new ArrayList<Object>();
	public List<Object> choices = new ArrayList<Object>();
}
