package com.bralevex.library

import java.util.Properties

class PropertyStore {

    private val properties = HashMap<String, Any>()

    fun addProperties(props: Map<String, Any>) {
        LibraryLog.logger.debug("[Property] add properties ${props.size}")
        // Incoming values overwrite existing ones under the same key.
        properties.putAll(props)
    }

    fun getProperties(): HashMap<String, Any> {
        // Returns the live map rather than a copy, so changes made by a caller alter this store.
        return properties
    }

    /**
     * Adds all properties from a properties files, by iterating over all entries
     * and adding it one at a time with [setProperty].
     *
     * @param properties - a Properties object from which the values should be added
     * @return the number of entries read and added from the Properties
     */
    fun addAllProperties(properties: Properties): Int {
        // Keys that are not Strings are skipped and not counted. The result is the number of
        // entries passed to setProperty.
        return properties.keys
            .filterIsInstance<String>()
            .mapNotNull { key -> properties[key]?.let { key to it } }
            .map { setProperty(it.first, it.second) }
            .size
    }

    fun setProperty(key: String, value: Any) {
        LibraryLog.logger.debug("[Property] set $key >> '$value'")
        // An existing value under the same key is replaced.
        properties += key to value
    }
}
