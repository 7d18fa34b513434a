package json.deserializer;

import java.lang.reflect.Type;

/**
 * Returns the type a named property should be parsed into, given its owner.
 */
public interface TypeResolver extends PropertyAccessor {
    Type resolveType(Object propertyOwner, String propertyName);
}
