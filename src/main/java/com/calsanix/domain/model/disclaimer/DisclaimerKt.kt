/*
 * Converts a DTO's list of page keys into DisclaimerPage values. The output follows the input
 * order, and some keys expand into several pages.
 */
@file:JvmName("DisclaimerKt")

package com.calsanix.domain.model.disclaimer

import com.calsanix.api.services.disclaimer.dto.DisclaimerDTO

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal fun mapActivePages(dto: DisclaimerDTO): ImmutableList<DisclaimerPage> {
    val pages: MutableList<DisclaimerPage> = mutableListOf()
    // A null list gives an empty result. The keys "anonymousProfile", "browseCategories",
    // "checkout", "unknown" and any other unmatched string are silently dropped. Repeated keys add
    // repeated pages.
    dto.activePages?.forEach { type ->
        when (type) {
            DisclaimerPage.FrontPage.value -> {
                pages.add(DisclaimerPage.FrontPage)
            }
            DisclaimerPage.Profile.value -> {
                pages.add(DisclaimerPage.Profile)
            }
            DisclaimerPage.News.value -> {
                pages.add(DisclaimerPage.News)
            }
            DisclaimerPage.Shop.value -> {
                // One "shop" key turns on three pages in this order, so ["home","shop"] gives
                // [FrontPage, BrowseCategories, Shop, Checkout].
                pages.add(DisclaimerPage.BrowseCategories)
                pages.add(DisclaimerPage.Shop)
                pages.add(DisclaimerPage.Checkout)
            }
            DisclaimerPage.OnBoarding.value -> {
                pages.add(DisclaimerPage.OnBoarding)
            }
        }
    }
    return pages.toImmutableList()
}
