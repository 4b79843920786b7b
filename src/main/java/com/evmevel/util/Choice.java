package com.evmevel.util;

/** One button of a service alert: its text (title), its URL (description) and its action (tag: "link" or "cancel"). */
public class Choice {
    public String title;
    public String description;
    public String tag;
}
