package json.deserializer;

import java.lang.reflect.Type;

import json.parser.JsonParser;

/**
 * Builds an instance of objectType from the given parser and field name.
 */
public interface ObjectDeserializer {
    <T> T deserialize(JsonParser parser, Type objectType, Object fieldName);
}
