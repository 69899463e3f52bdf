/*
 * Turns a push notification's deep-link uri into a navigation event. invoke splits the uri into
 * key=value segments and reads screen_id, which mapPushEvent uses to pick a target. The per-screen
 * mappers then read screen_data from the same segments for the detail. A missing or unknown value
 * is logged under the "Push" tag and yields null. Any exception during parsing is caught in
 * invoke, so callers get either an event or null.
 */
package com.calsanix.domain.managers.push

import android.net.Uri
import com.calsanix.core.log.Logger
import java.util.UUID

/**
 * Each instance gets a random id when it is built, and each data object builds its id only once;
 * data class equality ignores the id because it is not in their own constructors.
 */
sealed class PushEvent(private val id: String = UUID.randomUUID().toString()) {

    data object NavigateToFrontpage : PushEvent()

    data object NavigateToNews : PushEvent()

    data object NavigateToBasket : PushEvent()

    data class NavigateToContent(val contentId: Int) : PushEvent()

    data class NavigateToOrderDetails(val orderId: String) : PushEvent()

    data class NavigateToProduct(val variantId: String) : PushEvent()

    data class NavigateToShop(val type: ShopType) : PushEvent() {
        enum class ShopType(val value: String) {
            Rooms("rooms"),
            Categories("categories");

            companion object {
                /**
                 * Matches the raw string exactly against each entry's value, so "Rooms" or an
                 * unknown string gives null.
                 */
                operator fun invoke(value: String) = entries.find { it.value == value }
            }
        }
    }

    data class NavigateToProfile(val type: FavoriteType) : PushEvent() {
        enum class FavoriteType(val value: String) {
            Inspiration("inspiration"),
            Products("products");

            companion object {
                operator fun invoke(value: String) = entries.find { it.value == value }
            }
        }
    }


    companion object {

        private const val ScreenDataKey = "screen_data"
        private const val ScreenIdKey = "screen_id"

        /**
         * Takes the first segment starting with screen_data and the text after its first "=". So
         * "screen_data=42" gives NavigateToContent(42), while "screen_data=abc" logs and gives
         * null. A segment with no "=" makes get(1) throw, which invoke catches.
         */
        private fun mapContentEvent(pairs: List<String>): NavigateToContent? {
            return pairs.find { it.startsWith(ScreenDataKey) }?.split("=")?.get(1)?.toIntOrNull()
                ?.let { NavigateToContent(it) }
                ?: run {
                    Logger.log("screenData is null. Unable to navigate to content", "Push")
                    null
                }
        }

        private fun mapOrderEvent(pairs: List<String>): NavigateToOrderDetails? {
            return pairs.find { it.startsWith(ScreenDataKey) }?.split("=")?.get(1)
                ?.let { NavigateToOrderDetails(it) }
                ?: run {
                    Logger.log("screenData is null. Unable to navigate to order", "Push")
                    null
                }
        }

        private fun mapProduct(pairs: List<String>): NavigateToProduct? {
            return pairs.find { it.startsWith(ScreenDataKey) }?.split("=")?.get(1)
                ?.let { NavigateToProduct(it) }
                ?: run {
                    Logger.log("screenData is null. Unable to navigate to product", "Push")
                    null
                }
        }

        private fun mapProfileEvent(pairs: List<String>): NavigateToProfile? {
            return pairs.find { it.startsWith(ScreenDataKey) }?.split("=")?.get(1)
                ?.let { screenData ->
                    NavigateToProfile.FavoriteType(screenData)
                        ?.let { NavigateToProfile(it) }
                        ?: run {
                            Logger.log("Unknown favoriteType: $screenData. Unable to navigate to profile", "Push")
                            // Returns from mapProfileEvent itself, so an unknown type such as
                            // "orders" logs once and skips the missing-data message below.
                            return null
                        }
                }
                ?: run {
                    Logger.log("screenData is null. Unable to navigate to profile", "Push")
                    null
                }
        }

        private fun mapPushEvent(screenId: String, pairs: List<String>): PushEvent? {
            // The ids front, news and basket need no screen_data; the others go to a mapper that
            // reads it, and an unknown id logs and gives null.
            return when (screenId) {
                "content" -> mapContentEvent(pairs)
                "shop" -> mapShopEvent(pairs)
                "front" -> NavigateToFrontpage
                "news" -> NavigateToNews
                "order-details" -> mapOrderEvent(pairs)
                "basket" -> NavigateToBasket
                "pdp" -> mapProduct(pairs)
                "profile" -> mapProfileEvent(pairs)
                else -> {
                    Logger.log("Unknown screenId: $screenId. Unable to navigate", "Push")
                    null
                }
            }
        }

        private fun mapShopEvent(pairs: List<String>): NavigateToShop? {
            return pairs.find { it.startsWith(ScreenDataKey) }?.split("=")?.get(1)
                ?.let { screenData ->
                    NavigateToShop.ShopType(screenData)
                        ?.let { NavigateToShop(it) }
                        ?: run {
                            Logger.log("Unknown shopType: $screenData. Unable to navigate to shop", "Push")
                            // This is the same early return as in mapProfileEvent, so an unknown
                            // shop type logs once and ends the function.
                            return null
                        }
                }
                ?: run {
                    Logger.log("screenData is null. Unable to navigate to shop", "Push")
                    null
                }
        }

        operator fun invoke(uri: Uri): PushEvent? {
            return try {
                // The uri carries "key=value" pairs separated by "&"
                val pairs = uri.toString().split("&")
                pairs.find { it.startsWith(ScreenIdKey) }?.split("=")?.get(1)
                    ?.let {
                        mapPushEvent(it, pairs)
                    }
            } catch (e: Exception) {
                Logger.logError(e)
                null
            }
        }
    }
}
