/*
 * Pairs the generic protobuf-nano encoder with a per-type parser, so ResponseCache can hold any
 * response as bytes and decode it again.
 */
package com.zenralix.weather.data.cache

import com.google.protobuf.nano.MessageNano
import nano.Weather

/** Turns a response into bytes and back, for [ResponseCache]. */
open class ResponseSerializer<T : MessageNano>(private val parse: (ByteArray) -> T) {
    /**
     * Encodes the whole message; deserialize on those bytes builds a new message object.
     */
    fun serialize(value: T): ByteArray = MessageNano.toByteArray(value)
    fun deserialize(bytes: ByteArray): T = parse(bytes)
}

/**
 * Each subclass fixes the parser for one response type, so a cache needs only a no-argument
 * serializer.
 */
class DetailWeatherSerializer : ResponseSerializer<Weather.DetailWeatherInfoResponse>(Weather.DetailWeatherInfoResponse::parseFrom)

class IndexWeatherSerializer : ResponseSerializer<Weather.IndexWeatherInfoResponse>(Weather.IndexWeatherInfoResponse::parseFrom)

class HotCitiesScenicSerializer : ResponseSerializer<Weather.LMHotCitiesScenicResponseEntity>(Weather.LMHotCitiesScenicResponseEntity::parseFrom)

class WeatherAlertSerializer : ResponseSerializer<Weather.LMWeatherAlertResponse>(Weather.LMWeatherAlertResponse::parseFrom)
