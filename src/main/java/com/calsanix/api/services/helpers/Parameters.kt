/*
 * Lets request parameter objects be serialized and read as query maps; the getter calls each
 * declared property on the instance by reflection and wraps the non-null results.
 */
package com.calsanix.api.services.helpers

import java.io.Serializable
import kotlin.reflect.full.declaredMemberProperties

interface Parameters : Serializable {
	companion object {
		private const val serialVersionUID = 1L
	}

	// Collects the non-null declared properties of the implementing class as query parameters
	val queryMap: MultiValueRetrofitQueryMap
		get() {
			// Only properties declared on the runtime class itself are read, so inherited ones are
			// left out.
			val members = this::class.declaredMemberProperties
			val map = members.associateBy { it.name }
			return map.keys
				.map { it to map[it]?.call(this) }
				.toMap()
				.mapNotNull { if (it.value != null) it.key to it.value!! else null }
				.toMap()
				.toMutableMap()
				.let { MultiValueRetrofitQueryMap(it) }
		}
}
