package json.deserializer;

/**
 * Like PropertySetter, but it is also given the object that owns the property.
 */
public interface OwnedPropertySetter extends PropertyAccessor {
    void setPropertyWithOwner(Object propertyOwner, String propertyName, Object propertyValue);
}
