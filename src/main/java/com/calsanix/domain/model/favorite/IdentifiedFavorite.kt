/*
 * Pairs a favorite with its id, optional tracking information and an optional content name.
 */
package com.calsanix.domain.model.favorite

import com.calsanix.domain.model.tracking.ActionTrackingInformation

data class IdentifiedFavorite(
    val favorite: Favorite,
    val id: String,
    val trackingInfo: ActionTrackingInformation?,
    val contentName: String?
) {

    /**
     * Builds an entry with null tracking information.
     */
    constructor(
        favorite: Favorite,
        id: String,
        contentName: String?
    ) : this(favorite, id, null, contentName)

    // Equality and the hash only use favorite and id
    override fun equals(other: Any?): Boolean =
        other is IdentifiedFavorite && favorite == other.favorite && id == other.id

    /**
     * Adds the same two fields that equals compares, so equal entries share a hash.
     */
    override fun hashCode(): Int = favorite.hashCode() + id.hashCode()
}
