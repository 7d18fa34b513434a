/*
 * Caches protobuf responses per key under one lock, storing the write time alongside the encoded
 * bytes.
 */
package com.zenralix.weather.data.cache

/**
 * Keeps responses by key as their bytes for [ttlMillis] (30 minutes); a read past that is a miss.
 * Each read gives a fresh copy, so a caller can't change what is kept.
 */
class ResponseCache<T : com.google.protobuf.nano.MessageNano>(
    private val serializer: ResponseSerializer<T>,
    private val ttlMillis: Long = 30 * 60 * 1000L,
    private val clock: () -> Long = System::currentTimeMillis
) {
    private class Entry(val time: Long, val bytes: ByteArray)

    private val entries = HashMap<String, Entry>()

    @Synchronized
    fun get(key: String): T? {
        val entry = entries[key] ?: return null
        /**
         * An entry expires at exactly ttlMillis: written at 0, it is a miss at 1,800,000 with the
         * default. Expired entries are removed only when read.
         */
        if (clock() - entry.time >= ttlMillis) {
            entries.remove(key)
            return null
        }
        return serializer.deserialize(entry.bytes)
    }

    @Synchronized
    fun put(key: String, value: T) {
        // Because the value is encoded at put, later changes to it don't reach the cache.
        entries[key] = Entry(clock(), serializer.serialize(value))
    }
}
