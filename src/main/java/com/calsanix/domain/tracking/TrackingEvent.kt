/*
 * Pairs each app-level tracking event with the fixed string sent as its name. The strings mix
 * snake_case, spaces and capitals, so each must be kept exactly as written.
 */
package com.calsanix.domain.tracking

/**
 * trackValue is the only field, and the constant name and its string are independent; for example,
 * CheckoutFlow maps to "Checkoutflow".
 */
enum class TrackingEvent(val trackValue: String) {
    AddToWishlist("add_to_wishlist"),
    RemoveFromWishlist("remove_from_wishlist"),
    Overlay("Overlay/minipage"),
    SortFacet("sort_facet"),
    Search("search"),
    NewsletterSignup("newsletter_signup"),
    SignUp("sign_up"),
    SearchInspirationClick("search_inspiration_click"),
    SearchProductsClick("search_products_click"),
    FileDownload("file_download"),
    Login("login"),
    Share("share"),
    Wishlist("wishlist"),
    Regret("Regret"),
    ScreenView("Screen View"),
    CheckoutFlow("Checkoutflow"),
    PushNotification("push_notification"),
    StoreSearch("store search"),
    StoreFoldOut("store fold out"),
    StoreSpecificPage("store_specific_page"),
    VideoWatched("Video Watched"),
    UnknownStoreStockOnMyStore("unknown_store_stock_on_my_store"),
    Community("community")
}
