/*
 * Shared LocalDateNavType instance, using the library's default Serializable serializer for route
 * text.
 */
@file:JvmName("LocalDateNavTypeKt")

package com.calsanix.ui.views.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val localDateNavType =
    LocalDateNavType(DefaultSerializableNavTypeSerializer())
