/*
 * Names the item list an event came from, as a sealed serializable hierarchy. The detailed variant
 * carries module, action, title, screen type and system, while the basket and preview variants are
 * fixed objects. trackingValue turns any variant into one string, and overrideActionIfPossible
 * lets callers swap the action first without checking the variant.
 */
package com.calsanix.domain.model.tracking

import java.io.Serializable

sealed class TrackingItemListName(val name: String) : Serializable {
    companion object {
        val mock =
            ItemListName(
                module = TrackingItemList.Module.ContentModule(""),
                action = TrackingItemList.Action.None,
                componentTitle = "",
                screenType = "",
                system =
                    TrackingItemList.System(
                        TrackingItemList.System.SpecificSystem.User,
                    ),
            )
    }

    /**
     * Only the detailed variant has an action, so it returns a copy with the new one and the
     * objects come back unchanged; the when is exhaustive over the sealed subclasses.
     */
    fun overrideActionIfPossible(action: TrackingItemList.Action) =
        when (this) {
            is ItemListName -> copy(action = action)
            ItemListNameBasket -> this
            Preview -> this
        }

    fun trackingValue() =
        when (this) {
            is ItemListName ->
                buildString {
                    append(this@TrackingItemListName.module.moduleName())
                    // Inside buildString a plain this is the builder, hence the labelled receiver.
                    // Example: module name home, action click, title Deals, screen pdp, system
                    // user gives home_click:Deals_pdp_user; with Action.None the action segment is
                    // dropped, giving home:Deals_pdp_user.
                    val action =
                        when (this@TrackingItemListName.action) {
                            TrackingItemList.Action.None -> ""
                            else -> "_" + this@TrackingItemListName.action.trackValue
                        }
                    append(action)
                    append(":")
                    append(this@TrackingItemListName.componentTitle)
                    append("_")
                    append(this@TrackingItemListName.screenType)
                    append("_")
                    append(this@TrackingItemListName.system.trackValue)
                }

            Preview -> ""

            ItemListNameBasket -> "Basket"
        }

    data class ItemListName(
        val module: TrackingItemList.Module,
        val action: TrackingItemList.Action,
        val componentTitle: String,
        val screenType: String,
        val system: TrackingItemList.System,
    ) : TrackingItemListName(
            "ItemListName",
        )

    data object Preview : TrackingItemListName("Preview")

    data object ItemListNameBasket : TrackingItemListName("ItemListNameBasket")
}
