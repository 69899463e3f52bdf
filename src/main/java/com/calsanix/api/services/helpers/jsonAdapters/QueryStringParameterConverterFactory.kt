/*
 * Retrofit string converter for every parameter type: cultures become their culture code, a
 * LocalDate is formatted as yyyy-MM-dd, and anything else falls back to toString.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.core.extensions.toFormat
import org.threeten.bp.LocalDate
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class QueryStringParameterConverterFactory : Converter.Factory() {
	override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String> {
		return Converter<Any, String> { value ->
			when (value) {
				is Culture -> value.cultureCode
				is LocalDate -> value.toFormat("yyyy-MM-dd")
				else -> value.toString()
			}
		}
	}
}
