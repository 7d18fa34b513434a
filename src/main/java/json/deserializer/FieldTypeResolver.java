package json.deserializer;

import java.lang.reflect.Type;

/**
 * Gives the type to use for one named field of the given owner.
 */
public interface FieldTypeResolver extends PropertyAccessor {
    Type resolveFieldType(Object propertyOwner, String propertyName);
}
