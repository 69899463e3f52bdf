/*
 * Navigation option whose navigateTo, popUpTo and inclusive default to null, null and false.
 */
package com.calsanix.domain.managers.user

data class CustomNavigationOptions(
    val navigateTo: String? = null,
    val popUpTo: String? = null,
    val inclusive: Boolean = false
) : INavigationOptions
