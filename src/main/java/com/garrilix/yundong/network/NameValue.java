package com.garrilix.yundong.network;

/**
 * One request parameter; NameValueList reads and rewrites both fields directly.
 */
public class NameValue {
    /**
     * Neither field is checked; either may be null as passed in.
     */
    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
