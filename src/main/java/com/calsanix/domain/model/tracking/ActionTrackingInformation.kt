/*
 * Carries the screen, list and content context attached to a tracked action, and implements
 * java.io.Serializable.
 */
package com.calsanix.domain.model.tracking

import java.io.Serializable

data class ActionTrackingInformation(
    val screenTitle: String,
    val screenType: String,
    val itemListName: TrackingItemListName?,
    val categoryId: String?,
    val contentGroupName: String?,
    val contentGroupID: String?,
    val contentTypeID: Int?,
    val contentID: Int?,
) : Serializable {
    companion object {
        /**
         * Sample instance whose screen title and type are empty and whose optional fields are all
         * null.
         */
        val mock1 = ActionTrackingInformation(
            screenTitle = "",
            screenType = "",
            itemListName = null,
            categoryId = null,
            contentGroupID = null,
            contentGroupName = null,
            contentTypeID = null,
            contentID = null,
        )
    }
}
