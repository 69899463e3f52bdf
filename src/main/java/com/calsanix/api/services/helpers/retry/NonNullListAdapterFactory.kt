package com.calsanix.api.services.helpers.retry

import com.calsanix.api.services.helpers.jsonAdapters.NonNullListAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Supplies a NonNullListAdapter for List<T> of exactly the given element class, so elements that
 * decode to null are dropped instead of ending up in the list. A JSON null list stays null.
 */
class NonNullListAdapterFactory<T>(private val clazz: Class<T>) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Lists with qualifier annotations, and any non-List type, are left to other factories.
        if (annotations.isNotEmpty() || Types.getRawType(type) != List::class.java) return null
        // A raw List without a type argument is not handled.
        val elementType = (type as? ParameterizedType)?.actualTypeArguments?.singleOrNull() ?: return null
        // A Kotlin List<T> can arrive as List<? extends T>. The upper bound is then the element
        // class.
        val element = if (elementType is WildcardType) elementType.upperBounds.single() else elementType
        // Exact class only. A list of a subclass or superclass of clazz is not handled.
        if (element != clazz) return null
        // nullSafe makes a JSON null list decode to null instead of reaching NonNullListAdapter.
        return NonNullListAdapter(moshi.adapter(clazz), clazz).nullSafe()
    }
}
