/*
 * Converts product detail DTOs from the API into a closed set of Serializable domain values, each
 * holding a key and a typed payload. The companion invoke picks the subclass from the DTO subtype.
 * Plain strings, ints and doubles pass straight through. String lists are turned into immutable
 * lists, and booleans keep only the DTO's formatted text. Downloads, Measurement and Energy
 * payloads are built from their own DTOs by those types. ProductLabel calls this factory for a
 * label's energy class and energy consumption.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.BooleanDetailsValueDTO
import com.calsanix.api.services.product.response.DoubleDetailsValueDTO
import com.calsanix.api.services.product.response.DownloadsDetailsValueDTO
import com.calsanix.api.services.product.response.EnergyDetailsValueDTO
import com.calsanix.api.services.product.response.IntDetailsValueDTO
import com.calsanix.api.services.product.response.MeasurementDetailsValueDTO
import com.calsanix.api.services.product.response.ProductDetailsValueDTO
import com.calsanix.api.services.product.response.StringDetailsValueDTO
import com.calsanix.api.services.product.response.StringsDetailsValueDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.io.Serializable

/**
 * The key is the only field every subclass shares, so callers must check the subclass to read its
 * payload. Java serialization of an instance also needs its payload type to be Serializable, which
 * matters most for the Downloads, Measurement and Energy values.
 */
sealed class ProductDetailsValue(val key: String) : Serializable {
	companion object {
		/**
		 * Calling ProductDetailsValue(dto) runs this factory. The when has no else branch, so it
		 * compiles only while every ProductDetailsValueDTO subtype is matched, and a new DTO
		 * subtype needs a branch here.
		 */
		operator fun invoke(dto: ProductDetailsValueDTO): ProductDetailsValue {
			return when (dto) {
				is StringDetailsValueDTO -> StringDetailsValue(dto.key, dto.value)
				is StringsDetailsValueDTO -> StringsDetailsValue(dto.key, dto.value.toImmutableList())
				is IntDetailsValueDTO -> IntDetailsValue(dto.key, dto.value)
				is DoubleDetailsValueDTO -> DoubleDetailsValue(dto.key, dto.value)
				is BooleanDetailsValueDTO -> BooleanDetailsValue(dto.key, dto.value.formatted)
				is DownloadsDetailsValueDTO -> DownloadsDetailsValue(dto.key, Downloads(dto.value))
				is MeasurementDetailsValueDTO -> MeasurementDetailsValue(dto.key, Measurement(dto.value))
				is EnergyDetailsValueDTO -> EnergyDetailsValue(dto.key, Energy(dto.value))
			}
		}
	}

	class StringDetailsValue(key: String, val value: String) :
			ProductDetailsValue(key) {

		companion object {
			val mock = StringDetailsValue("CountryOfOrigin", "IN")
		}
	}

	/**
	 * The factory fills this list by calling toImmutableList on the DTO's list, so holders of the
	 * value cannot change its contents.
	 */
	class StringsDetailsValue(
		key: String,
		val value: ImmutableList<String>
	) : ProductDetailsValue(key) {

		companion object {
			val mock = StringsDetailsValue("SalesColor", immutableListOf("Sort", "Hvid"))
		}
	}

	class IntDetailsValue(key: String, val value: Int) :
			ProductDetailsValue(key) {

		companion object {
			val mock = IntDetailsValue("Rank", 2)
		}
	}

	class DoubleDetailsValue(key: String, val value: Double) :
			ProductDetailsValue(key) {

		companion object {
			val mock = DoubleDetailsValue("Weight", .50)
		}
	}

	/**
	 * Only the DTO's formatted text is kept, not a Boolean, so the text shown to the user comes
	 * ready-made from the DTO.
	 */
	class BooleanDetailsValue(key: String, val formatted: String) :
			ProductDetailsValue(key) {

		companion object {
			val mock = BooleanDetailsValue("OwnDesign", "Nej")
		}
	}

	class DownloadsDetailsValue(key: String, val value: Downloads) :
			ProductDetailsValue(key) {

		companion object {
			val mock = DownloadsDetailsValue("key", Downloads.mock)
		}
	}

	class MeasurementDetailsValue(key: String, val value: Measurement) :
			ProductDetailsValue(key) {

		companion object {
			val mock = MeasurementDetailsValue("key", Measurement.mock)
		}
	}

	class EnergyDetailsValue(key: String, val value: Energy) :
			ProductDetailsValue(key) {

		companion object {
			val mock = EnergyDetailsValue("key", Energy.mock)
		}
	}
}
