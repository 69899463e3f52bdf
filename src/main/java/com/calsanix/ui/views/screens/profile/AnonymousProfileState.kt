/*
 * Holds the guest profile's optional video URL, its market and its autoplay preference.
 */
package com.calsanix.ui.views.screens.profile

import com.calsanix.domain.model.user.Market

data class AnonymousProfileState(
  val videoUrl: String? = null,
  val market: Market,
  val playVideosAutomatically: Boolean
)
