/*
 * Each field maps one string name to an integer key; the text itself lives in the resource table,
 * not here, and the number says nothing about the text it names.
 */
package com.zenralix.weather;

/**
 * String resource ids, resolved with getString to get the text; app_name equals
 * com.zallelin.appproto.R$string.app_name.
 */
public final class R$string {
    public static final int account_type = 2114977798;
    public static final int app_name = 2114977828;
    public static final int application_id = 2114977834;
    public static final int ascending = 2114977841;
    public static final int cancel = 2114977875;
    public static final int descending = 2114977948;
    public static final int label = 2114978246;
    public static final int setting = 2114978512;
    /**
     * Only the key; the authority text still needs a resource lookup.
     */
    public static final int sync_content_authority = 2114978591;
    public static final int translation = 2114978616;
}
