/*
 * Shared ActionTrackingInformationNavType instance, wired to the library's default Serializable
 * serializer for route text.
 */
@file:JvmName("ActionTrackingInformationNavTypeKt")

package com.calsanix.ui.views.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val actionTrackingInformationNavType =
    ActionTrackingInformationNavType(DefaultSerializableNavTypeSerializer())
