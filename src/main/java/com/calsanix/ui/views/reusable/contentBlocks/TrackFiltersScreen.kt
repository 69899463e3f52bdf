/*
 * Reports the filters screen as opened under the given name with ScreenClass.Filter.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.MutableState

import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.Tracking

fun TrackFiltersScreen(isShowingFilters: MutableState<Boolean>, filtersScreenName: String) {
    // The state's current value is read once per call, and nothing is tracked when it is false.
    if (isShowingFilters.value)
        Tracking.opensScreen(
            screenName = filtersScreenName,
            screenClass = ScreenClass.Filter,
            null
        )
}
