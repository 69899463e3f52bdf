/*
 * Carries an optional Double as a navigation argument. put and get store it in a Bundle as a
 * Serializable, and the SavedStateHandle get reads it back. serializeValue and parseValue turn it
 * into route text and back through the injected serializer, with a fixed marker string standing
 * for null.
 */
package com.calsanix.ui.views.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

/**
 * Navigation argument type for Double, stored as a Serializable in Bundles and as a serialized
 * string in routes, in the same way as LocalDateNavType.
 */
class DoubleNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<Double?>() {
    override fun get(bundle: Bundle, key: String): Double? {
        // A stored value that is not a Double makes this cast throw.
        return bundle.getSerializable(key) as Double?
    }

    override fun parseValue(value: String): Double? {
        // Only this exact marker yields null; any other text goes to the serializer, and the cast
        // throws if the serializer returns something other than a Double.
        return if (value == "${Char(0x02)}null${Char(0x03)}") {
            null
        } else {
            (stringSerializer.fromRouteString(value) as Double)
        }
    }

    override fun put(bundle: Bundle, key: String, value: Double?) {
        bundle.putSerializable(key, value)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<Any?>(key) as Double?

    override fun serializeValue(value: Double?) = if (value == null) {
        "%02null%03"
    } else {
        // The serializer's text is escaped so that it can sit safely inside a route.
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
