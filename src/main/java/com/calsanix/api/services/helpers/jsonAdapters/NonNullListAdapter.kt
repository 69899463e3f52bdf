/*
 * Wraps an element adapter so that JSON arrays are read into lists with null elements skipped.
 * Each skipped null is reported as a critical log that names the element class. Writing emits
 * every element through the same adapter, and a null list is written as an empty array.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class NonNullListAdapter<T>(private val adapter: JsonAdapter<T>, private val clazz: Class<T>) : JsonAdapter<List<T>>() {
	@FromJson
	override fun fromJson(reader: JsonReader): List<T>? {
		return mutableListOf<T>().also {
			// A JSON null in place of an array makes beginArray throw.
			reader.beginArray()
			while (reader.hasNext()) {
				val value = adapter.fromJson(reader)
				if (value != null) {
					it.add(value)
				} else {
					Logger.logCritical(CriticalLog("Null value encountered while deserializing an element of type ${clazz.simpleName}"))
				}
			}
			reader.endArray()
		}
	}

	@ToJson
	override fun toJson(writer: JsonWriter, value: List<T>?) {
		writer.beginArray()
		if (value != null) {
			for (t in value) {
				adapter.toJson(writer, t)
			}
		}
		writer.endArray()
	}
}
