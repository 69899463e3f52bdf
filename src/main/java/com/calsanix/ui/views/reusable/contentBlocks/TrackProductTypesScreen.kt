/*
 * Reports the product types screen as opened under the given name when its flag is set.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.MutableState

import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.Tracking

fun TrackProductTypesScreen(
    isShowingProductTypes: MutableState<Boolean>,
    productTypesScreenName: String
) {
    if (isShowingProductTypes.value)
        // This uses ScreenClass.Filter, the same class as the filters screen, so the two differ
        // only by screen name.
        Tracking.opensScreen(
            screenName = productTypesScreenName,
            screenClass = ScreenClass.Filter,
            null
        )
}
