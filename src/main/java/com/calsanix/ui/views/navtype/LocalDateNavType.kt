/*
 * Moves a LocalDate argument between destinations in the same way as the tracking-information
 * type. It is stored as a Serializable in Bundle and SavedStateHandle, written as encoded text in
 * routes, and null is written as a percent-encoded marker.
 */
package com.calsanix.ui.views.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import org.threeten.bp.LocalDate

class LocalDateNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<LocalDate?>() {
    override fun get(bundle: Bundle, key: String): LocalDate? {
        return bundle.getSerializable(key) as LocalDate?
    }

    override fun parseValue(value: String): LocalDate? {
        // After route decoding, a null value reads as null between 0x02 and 0x03; other text is
        // deserialized and cast, so text that is not a LocalDate throws.
        return if (value == "${Char(0x02)}null${Char(0x03)}") {
            null
        } else {
            (stringSerializer.fromRouteString(value) as LocalDate)
        }
    }

    override fun put(bundle: Bundle, key: String, value: LocalDate?) {
        bundle.putSerializable(key, value)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<Any?>(key) as LocalDate?

    override fun serializeValue(value: LocalDate?) = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
