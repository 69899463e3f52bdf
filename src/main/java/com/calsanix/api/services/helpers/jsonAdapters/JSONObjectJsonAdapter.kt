/*
 * Moshi adapter that passes org.json objects through as raw JSON. Reading parses the next value's
 * source text, and writing emits the object's text unquoted.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONObject

class JSONObjectJsonAdapter : JsonAdapter<JSONObject?>() {
	@FromJson
	override fun fromJson(reader: JsonReader): JSONObject? {
		return try {
			val source = reader.nextSource()

			JSONObject(source.readUtf8())
		}
		catch (ignored: Exception) {
			null
		}
	}

	@ToJson
	override fun toJson(writer: JsonWriter, value: JSONObject?) {
		if (value == null) {
			writer.nullValue()
			return
		}

		val buffer = Buffer()
		writer.value(buffer.writeUtf8(value.toString()))
	}

}
