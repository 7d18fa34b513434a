/*
 * Callback that accepts a property name and its value, with no owner object.
 */
package json.deserializer;

public interface PropertySetter {
    void setProperty(String propertyName, Object propertyValue);
}
