/*
 * Tests whether a string contains, equals or starts with any key in an array, checking keys in
 * order and stopping at the first match. A null or empty source, or a null or empty key array,
 * returns false before any key is checked.
 */
package app.util;

import android.text.TextUtils;

public class StringMatcher {
    public static boolean containsAny(String src,String[] keys){
        if(TextUtils.isEmpty(src)||keys==null||keys.length==0){
            return false;
        }
        for(String key:keys){
            if(src.contains(key)){
                return true;
            }
        }
        return false;
    }

    public static boolean equalsAny(String src,String[] keys){
        if(TextUtils.isEmpty(src)||keys==null||keys.length==0){
            return false;
        }
        for(String key:keys){
            // Unlike contains and startsWith, equals treats a null key as a plain non-match.
            if(src.equals(key)){
                return true;
            }
        }
        return false;
    }

    public static boolean startsWithAny(String src,String[] keys){
        if(TextUtils.isEmpty(src)||keys==null||keys.length==0){
            return false;
        }
        for(String key:keys){
            if(src.startsWith(key)){
                return true;
            }
        }
        return false;
    }
}
