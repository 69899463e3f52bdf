/*
 * Enumerates the pages a disclaimer can target, each paired with the string key that
 * mapActivePages compares against the DTO. It also decides per page whether the banner is closable
 * or forces an update.
 */
package com.calsanix.domain.model.disclaimer

@Suppress("MagicNumber")
enum class DisclaimerPage(val value: String) {
    FrontPage("home"),
    Profile("profile"),
    AnonymousProfile("anonymousProfile"),
    BrowseCategories("browseCategories"),
    News("news"),
    Shop("shop"),
    Checkout("checkout"),
    OnBoarding("welcome"),
    Unknown("unknown");

    /**
     * Shop and Checkout are the only pages where this returns false and forceUpdate returns true.
     * The two methods are exact opposites for every entry.
     */
    fun isClosable(): Boolean {
        return when (this) {
            Shop, Checkout -> false
            Unknown, FrontPage, Profile, AnonymousProfile, BrowseCategories, News, OnBoarding -> true
        }
    }
    fun forceUpdate(): Boolean {
        return when (this) {
            Shop, Checkout -> true
            Unknown, FrontPage, Profile, AnonymousProfile, BrowseCategories, News, OnBoarding -> false
        }
    }
}
