/*
 * Contract for reading a value of the requested Type from a fastjson DefaultJSONParser.
 */
package json.deserializer;

import java.lang.reflect.Type;

import com.alibaba.fastjson.parser.DefaultJSONParser;

public interface ObjectDeserializer {
    <T> T deserialize(DefaultJSONParser parser, Type objectType, Object fieldName);
}
