/*
 * Logs a Community event of type Other for an interaction with the sharing snackbar, with string
 * attributes built from the screen, the content and the chosen action.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.MParticle
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.TrackingEvent

internal fun MParticleTracking.sharingSnackbarInteraction(
    screenName: String,
    screenClass: String,
    contentGroupName: String?,
    contentGroupID: String?,
    contentTypeID: Int?,
    contentID: Int?,
    categoryId: String?,
    action: TrackingKey.ShareSnackbarAction
) {

    val eventType = MParticle.EventType.Other

    // A null optional argument is left out of the map rather than sent as an empty value; numeric
    // IDs are sent as decimal strings, so a contentID of 42 becomes "42".
    val attributes = mutableMapOf<TrackingKey, String>().apply {
        screenName.let { put(TrackingKey.ScreenTitle, it) }
        screenClass.let { put(TrackingKey.ScreenType, it) }
        contentGroupName?.let { put(TrackingKey.ContentGroupName, it) }
        contentGroupID?.let { put(TrackingKey.ContentGroupId, it) }
        contentTypeID?.let { put(TrackingKey.ContentTypeID, it.toString()) }
        contentID?.let { put(TrackingKey.ContentID, it.toString()) }
        categoryId?.let { put(TrackingKey.CategoryID, it) }
        put(TrackingKey.Action, action.trackValue)
        // FormName is a fixed value, so every event from this function carries the same form name.
        put(TrackingKey.FormName, "sharing_snackbar")
    }

    logEvent(event(TrackingEvent.Community, eventType, attributes))
}
