/*
 * Holds one DestinationsEnumNavType for each enum class used as a navigation argument, each built
 * from that enum's Class. The library uses these to write enum values into routes and bundles and
 * read them back. Declaring them here gives every destination the same instance instead of each
 * building its own.
 */
@file:JvmName("EnumCustomNavTypesKt")

package com.calsanix.ui.views.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordType
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesTabOrigin
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin

/**
 * Top-level vals are created once, when this file's class is first loaded, so repeated reads
 * return the same object.
 */
val infoSheetTypeEnumNavType = DestinationsEnumNavType(InfoSheetType::class.java)
val profileTabOriginEnumNavType = DestinationsEnumNavType(ProfileTabOrigin::class.java)
val enablePushRequestTypeEnumNavType = DestinationsEnumNavType(EnablePushRequestType::class.java)
val welcomeLoginOptionsTypeEnumNavType =
    DestinationsEnumNavType(WelcomeLoginOptionsType::class.java)
val contentTypeEnumNavType = DestinationsEnumNavType(ContentType::class.java)
val externalAuthenticationProviderEnumNavType =
    DestinationsEnumNavType(ExternalAuthenticationProvider::class.java)
val browseCategoriesTabOriginEnumNavType =
    DestinationsEnumNavType(BrowseCategoriesTabOrigin::class.java)
val selectMarketListOriginEnumNavType =
    DestinationsEnumNavType(SelectMarketListOrigin::class.java)
val forgotPasswordTypeEnumNavType =
    DestinationsEnumNavType(ForgotPasswordType::class.java)
