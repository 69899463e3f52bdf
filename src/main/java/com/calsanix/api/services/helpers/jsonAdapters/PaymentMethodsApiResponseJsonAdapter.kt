/*
 * Connects the Adyen payment methods response to Moshi through the response's own serializer.
 * Reading parses the next value's raw text into a JSONObject and deserializes it; writing
 * serializes the response back to a JSONObject.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.json.JSONObject

class PaymentMethodsApiResponseJsonAdapter : JsonAdapter<PaymentMethodsApiResponse?>() {
	@FromJson
	override fun fromJson(reader: JsonReader): PaymentMethodsApiResponse? {
		return try {
			val source = reader.nextSource()
			PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(source.readUtf8()))
		}
		catch (ignored: Exception) {
			// Any failure in reading, parsing or deserializing yields null.
			null
		}
	}

	@ToJson
	override fun toJson(writer: JsonWriter, value: PaymentMethodsApiResponse?) {
		if (value == null) {
			writer.nullValue()
			return
		}

		// The serialized object is written as a JSON string value, so it appears quoted and
		// escaped rather than nested.
		writer.value(PaymentMethodsApiResponse.SERIALIZER.serialize(value).toString())
	}

}
