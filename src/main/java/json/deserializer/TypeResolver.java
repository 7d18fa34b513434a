/*
 * Parse hook that resolves a Type for a named property of an owner object.
 */
package json.deserializer;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

import java.lang.reflect.Type;

public interface TypeResolver extends ParseProcess {
    Type resolveType(Object propertyOwner, String propertyName);
}
