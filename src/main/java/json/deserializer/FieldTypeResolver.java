/*
 * Parse hook that reports which Type to use for a named property of an owner object.
 */
package json.deserializer;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

import java.lang.reflect.Type;

public interface FieldTypeResolver extends ParseProcess {
    Type resolveFieldType(Object propertyOwner, String propertyName);
}
