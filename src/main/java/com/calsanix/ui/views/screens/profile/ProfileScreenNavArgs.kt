package com.calsanix.ui.views.screens.profile

/**
 * The tab the profile screen opens on.
 */
data class ProfileScreenNavArgs(
    val origin: ProfileTabOrigin
)
