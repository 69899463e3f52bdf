/*
 * Groups the keys that tag tracked item lists: the module an item came from, the system that
 * produced it and a user action. Module converts to and from plain strings through moduleName and
 * its companion invoke, while System and Action expose trackValue through TrackingKeys and offer
 * lookups from strings.
 */
package com.calsanix.domain.model.tracking

import java.io.Serializable
import java.util.Locale

object TrackingItemList {

    sealed class Module : Serializable {
        data object SearchProductControl : Module()
        data class ContentModule(val name: String) : Module()
        data object RecommendationsAssortments : Module()
        data object Profile : Module()

        /**
         * Content module names get their first character title-cased, so ContentModule("recipes")
         * reports "Recipes".
         */
        fun moduleName(): String = when(this) {
            is SearchProductControl -> "SearchProductControl"
            is ContentModule -> name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            is RecommendationsAssortments -> "RecommendationsAssortments"
            is Profile -> "Profile"
        }

        companion object {
            /**
             * Any unrecognised name becomes a ContentModule, so this never fails;
             * ContentModule("Profile") round-trips to the Profile object.
             */
            operator fun invoke(moduleName: String) : Module = when(moduleName) {
                "SearchProductControl" -> SearchProductControl
                "RecommendationsAssortments" -> RecommendationsAssortments
                "Profile" -> Profile
                else -> ContentModule(moduleName)
            }
        }
    }

    data class System(override val trackValue: String) : TrackingKeys {
        companion object {
            /**
             * Takes the enum entry's string, so a System built directly can also hold values
             * outside SpecificSystem.
             */
            operator fun invoke(specificSystem: SpecificSystem): System = System(specificSystem.trackValue)
        }

        enum class SpecificSystem(val trackValue : String) {
            ProductsPurchasedWith("ProductsPurchasedWith"),
            ProductsViewed("ProductsViewed"),
            ProductsSimilar("ProductsSimilar"),
            ProductsSameSeries("ProductsSameSeries"),
            ProductsSameBrand("ProductsSameBrand"),
            Search("Search"),
            Catalog("Catalog"),
            Editor("Editor"),
            User("User");

            companion object {
                /**
                 * Returns null when no entry has that trackValue.
                 */
                operator fun invoke(trackValue: String) = entries.find { it.trackValue == trackValue }
            }
        }
    }

    enum class Action(override val trackValue : String) : TrackingKeys {
        /**
         * With an empty trackValue, Action("") resolves to None.
         */
        None(""),
        Add2Cart("add2cart"),
        Swipe("swipe");

        companion object {
            operator fun invoke(trackValue: String) = entries.find { it.trackValue == trackValue }
        }
    }
}
