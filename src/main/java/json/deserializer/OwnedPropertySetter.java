/*
 * Parse hook that receives a property name and value together with the object that owns them.
 */
package json.deserializer;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

public interface OwnedPropertySetter extends ParseProcess {
    void setPropertyWithOwner(Object propertyOwner, String propertyName, Object propertyValue);
}
