package com.zenvetra.acpemine.h;

/** Keys of the content items that the server sends. */
public class Keys {
    public static final String KEY_TYPE = "type";
    public static final String KEY_LIST = "list";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_TITLE = "title";
}
