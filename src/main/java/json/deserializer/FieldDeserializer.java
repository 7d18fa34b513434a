/*
 * Base for per-field deserializers built on fastjson's FieldInfo. Subclasses implement deserialize
 * and store parsed values through setValue or the typed setters. For enum fields, the constructor
 * precomputes a sorted array of name hashes and a parallel array of constants, so findEnumByHash
 * can map the hash of a parsed name to its constant by binary search. With a null FieldInfo the
 * constructor stops early and both enum tables stay null.
 */
package json.deserializer;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.util.FieldInfo;

public abstract class FieldDeserializer {
    public final Class<?> clazz;
    public final FieldInfo fieldInfo;

    public long[] enumHashes;
    public Enum[] enumConstants;

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo, int fieldIndex) {
        super();
        this.clazz = clazz;
        this.fieldInfo = fieldInfo;
        if (fieldInfo == null) {
            return;
        }

        Class<?> fieldClass = fieldInfo.fieldClass;
        if (fieldClass.isEnum()) {
            Enum[] enumConstants = (Enum[]) fieldClass.getEnumConstants();
            int length = enumConstants.length;
            // Keeps the hashes in declaration order, so each constant can be found again after
            // enumHashes is sorted.
            long[] hashes = new long[length];

            enumHashes = new long[enumConstants.length];

            for (int i = 0; i < enumConstants.length; ++i) {
                String name = enumConstants[i].name();
                // 64-bit FNV-1a hash of the constant's name
                long hash = 0xcbf29ce484222325L;
                int strLen = name.length();
                for (int j = 0; j < strLen; ++j) {
                    char ch = name.charAt(j);
                    hash ^= ch;
                    hash *= 0x100000001b3L;
                }
                hashes[i] = hash;
                enumHashes[i] = hash;
            }
            // Sorting is required for the binarySearch in findEnumByHash.
            Arrays.sort(enumHashes);

            this.enumConstants = new Enum[enumConstants.length];
            // Each sorted hash is matched by a linear scan to the constant that produced it. For
            // example, if the constant at declaration index 2 has the smallest hash, it lands in
            // enumConstants[0]. The scan is quadratic in the number of constants but runs once per
            // construction.
            for (int i = 0; i < enumHashes.length; ++i) {
                for (int j = 0; j < length; ++j) {
                    if (enumHashes[i] == hashes[j]) {
                        this.enumConstants[i] = enumConstants[j];
                        break;
                    }
                }
            }
        }
    }

    public Enum findEnumByHash(long hash) {
        // Non-enum fields and deserializers built with no FieldInfo have no table, so every lookup
        // yields null.
        if (enumConstants == null) {
            return null;
        }
        int index = Arrays.binarySearch(enumHashes, hash);
        // A negative index means no constant has that hash.
        return index < 0 ? null : enumConstants[index];
    }

    public abstract void deserialize(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues);

    /**
     * The typed setters write straight through the reflected field and skip fieldInfo.method,
     * whatever fieldAccess says.
     */
    public void setDoubleValue(Object object, double value) throws IllegalAccessException {
        fieldInfo.field.setDouble(object, value);
    }

    public void setFloatValue(Object object, float value) throws IllegalAccessException {
        fieldInfo.field.setFloat(object, value);
    }

    public void setIntValue(Object object, int value) throws IllegalAccessException {
        fieldInfo.field.setInt(object, value);
    }

    public void setLongValue(Object object, long value) throws IllegalAccessException {
        fieldInfo.field.setLong(object, value);
    }

    public void setValue(Object object, Object value) {
        // Null is ignored for primitive fields, which leaves the field's current value in place.
        if (value == null && fieldInfo.fieldClass.isPrimitive()) {
            return;
        }

        Field field = fieldInfo.field;
        Method method = fieldInfo.method;
        
        try {
            // fieldAccess chooses between writing the Field directly and going through the
            // reflected method.
            if (fieldInfo.fieldAccess) {
                // A get-only property has no setter, so the existing container is read and the
                // value's entries are merged into it; if that container is null, the value is
                // dropped.
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    field.set(object, value);
                }
            } else {
                if (fieldInfo.getOnly) {
                    if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    method.invoke(object, value);
                }
            }
        } catch (Exception ex) {
            // Any reflection or cast failure is rethrown as a JSONException that names the
            // property.
            throw new JSONException("set property error, " + this.fieldInfo.name, ex);
        }
    }
}
