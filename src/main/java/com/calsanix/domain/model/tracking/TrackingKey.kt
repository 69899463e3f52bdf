/*
 * Lists the string keys used for tracking parameters, and each one exposes its wire string as
 * trackValue through TrackingKeys. Nested enums hold further key and value sets (location, user
 * profile, push, regret, share, video, product) under the same interface, so any of them can go
 * where a TrackingKeys is expected. The companion's utm turns an incoming utm_ query key into the
 * matching c_ entry.
 */
package com.calsanix.domain.model.tracking

enum class TrackingKey(override val trackValue: String) : TrackingKeys {
    Category("category"),
    LoggedInState("LoggedInState"),
    CountryCode("CountryCode"),
    ScreenName("screen_name"),
    ScreenTitle("screentitle"),
    ScreenClass("screen_class"),
    ScreenType("screentype"),
    Action("action"),
    CategoryID("CategoryID"),
    ContentGroupName("contentGroupName"),
    ContentGroupId("contentGroupID "),
    ContentTypeID("contentTypeID"),
    ContentID("contentID"),
    ItemId("item_id"),
    ContentType("content_type"),
    Method("method"),
    SearchTerm("search_term"),
    SearchResultsProducts("search_results_products"),
    SearchResultsInspiration("search_results_inspiration"),
    FormName("formname"),
    WishlistListName("Wishlist_listname"),
    WishlistProduct("Wishlist_product"),
    FirstPage("firstpage"),

    // UTM
    UtmSource("c_source"),
    UtmMedium("c_medium"),
    UtmCampaign("c_campaign"),
    UtmContent("c_content"),
    UtmTerm("c_term"),
    UtmSourcePlatform("c_source_platform"),
    UtmCreativeFormat("c_creative_format"),
    UtmMarketingTactics("c_marketing_tactics"),
    AppLandingPageUrl("applandingpageurl"),
    UtmReferrer("c_referrer"),
    Publisher("Publisher"),

    // Google
    GoogleCategory("Google.Category"),
    GoogleAction("Google.Action"),
    GoogleLabel("Google.Label"),
    CCheckoutStep("c_checkout_step"),
    CCheckoutState("c_checkout_state"),
    Label("label"),
    /**
     * The semicolon closes the entry list, which Kotlin needs before the companion object.
     */
    ;

    companion object {
        /**
         * Rewrites utm_ to c_ and returns the first top-level entry whose trackValue matches, or
         * null. Example: utm_source becomes c_source and gives UtmSource, utm_id gives null, and a
         * key without the prefix gives null at once. replace changes every utm_ in the key, not
         * just the prefix. Any c_ entry can match, so utm_checkout_step gives CCheckoutStep.
         * Entries without c_, such as Publisher, and the nested enums are never returned.
         */
        fun utm(queryKey: String): TrackingKey? {
            val key =
                if (queryKey.startsWith("utm_")) {
                    val newKey = queryKey.replace("utm_", "c_")
                    entries.firstOrNull { it.trackValue == newKey }
                } else {
                    null
                }
            return key
        }
    }

    enum class LocationAction(override val trackValue: String) : TrackingKeys {
        Address("Address"),
        Geo("Geo"),
    }

    enum class LocationLabel(override val trackValue: String) : TrackingKeys {
        Foldout("Foldout"),
    }

    enum class User(override val trackValue: String) : TrackingKeys {
        Email("Email"),
        /**
         * The backslash escapes the dollar sign, so these values start with a literal $ rather
         * than a string template.
         */
        FirstName("\$FirstName"),
        LastName("\$LastName"),
        Mobile("\$Mobile"),
        Address("\$Address"),
        City("\$City"),
        Zip("\$Zip"),
        Country("\$Country"),
        Birthday("birthday"),
        AccessibilitySettings("accessibility_settings"),
    }

    enum class PushAction(override val trackValue: String) : TrackingKeys {
        Accept("yes"),
        Decline("not_now"),
        View("view"),
    }

    enum class RegretAction(override val trackValue: String) : TrackingKeys {
        Favorite("FavoriteMoveRegret"),
        Basket("BasketDeleteRegret"),
    }

    enum class ShareSnackbarAction(override val trackValue: String) : TrackingKeys {
        View("view"),
        No("no"),
        Share("share"),
    }

    enum class VideoMethod(override val trackValue: String) : TrackingKeys {
        Autoplay("autoplay"),
        Userstart("userstart"),
    }

    /**
     * Progress points are sent as bare numbers, without a percent sign.
     */
    enum class VideoAction(override val trackValue: String) : TrackingKeys {
        Start("start"),
        Percentage25("25"),
        Percentage50("50"),
        Percentage75("75"),
        Complete("complete"),
    }

    enum class Product(override val trackValue: String) : TrackingKeys {
        ShortDescription("ShortDescription"),
        LongDescription("LongDescription"),
        Marking("Marking"),
        ProductPictures("ProductPictures"),
        ItemsInBasket("ItemsInBasket"),
        StockStatus("Stockstatus"),
        RealColourName("RealColourName"),
        ItemList("item_list_name"),
    }
}
