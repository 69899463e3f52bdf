/*
 * Carries an ActionTrackingInformation argument between destinations: as a Serializable in a
 * Bundle or SavedStateHandle, and as encoded text inside a route, where null travels as a marker
 * string.
 */
package com.calsanix.ui.views.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import java.io.Serializable

class ActionTrackingInformationNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<ActionTrackingInformation?>() {
    override fun get(bundle: Bundle, key: String): ActionTrackingInformation? {
        return bundle.getSerializable(key) as ActionTrackingInformation?
    }

    override fun parseValue(value: String): ActionTrackingInformation? {
        // The route is decoded before parsing, so the %02null%03 written by serializeValue arrives
        // as null between the 0x02 and 0x03 characters; any other text must deserialize to an
        // ActionTrackingInformation or the cast throws.
        return if (value == "${Char(0x02)}null${Char(0x03)}") {
            null
        } else {
            (stringSerializer.fromRouteString(value) as ActionTrackingInformation)
        }
    }

    override fun put(bundle: Bundle, key: String, value: ActionTrackingInformation?) {
        bundle.putSerializable(key, value)
    }

    /**
     * The cast allows null, but a stored value of another type throws ClassCastException.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<Any?>(key) as ActionTrackingInformation?

    override fun serializeValue(value: ActionTrackingInformation?) = if (value == null) {
        "%02null%03"
    } else {
        // Serialized text is route-encoded so it can sit safely in the route.
        encodeForRoute(stringSerializer.toRouteString(value))
    }
}
