package com.evmevel.util;

import java.util.List;

/** One service alert: title (name), text (url), id (key) and its buttons (entries). */
public class ItemData {
    public String name;
    public String url;
    public String key;
    public List<Choice> entries;
}
