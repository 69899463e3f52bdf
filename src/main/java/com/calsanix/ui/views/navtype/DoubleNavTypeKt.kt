/*
 * Shared DoubleNavType instance backed by the library's default Serializable route serializer.
 */
@file:JvmName("DoubleNavTypeKt")

package com.calsanix.ui.views.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val doubleNavType = DoubleNavType(DefaultSerializableNavTypeSerializer())
