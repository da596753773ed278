/*
 * Builds one shared Moshi whose first factory reads and writes ArrayList-typed fields through
 * Moshi's own List adapter, ahead of the Kotlin reflection adapter.
 */
package com.bralevex.library.util.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

/**
 * The app's Moshi: Kotlin classes, and the ArrayList fields that the responses declare.
 */
object MoshiFactory {
    /**
     * Lazy so that arrayListFactory, declared below, is already set when the builder first runs;
     * factories are asked in the order they are added.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().add(arrayListFactory).add(KotlinJsonAdapterFactory()).build()
    }

    @JvmStatic
    fun build(): Moshi = moshi

    private val arrayListFactory = JsonAdapter.Factory { type, annotations, moshi ->
        if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) return@Factory null
        // A raw ArrayList has no type argument, so its elements are read as Any; ArrayList<String>
        // gets the List<String> adapter.
        val element = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        val list = moshi.adapter<List<Any?>>(Types.newParameterizedType(List::class.java, element))
        object : JsonAdapter<ArrayList<Any?>>() {
            override fun fromJson(reader: JsonReader) = list.fromJson(reader)?.let { ArrayList(it) }
            override fun toJson(writer: JsonWriter, value: ArrayList<Any?>?) = list.toJson(writer, value)
        }.nullSafe()
    }
}
