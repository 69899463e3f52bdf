/*
 * Builds a bottom sheet navigator that is remembered across recompositions and backed by a modal
 * sheet state that starts hidden.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.navigation.material.BottomSheetNavigator

@Composable
fun rememberBottomSheetNavigator(
    spec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    skipHalfExpanded: Boolean = true
): BottomSheetNavigator {
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = spec,
        skipHalfExpanded = skipHalfExpanded,
    )

    // Keyed on sheetState, so a new navigator is built only when a different sheet state instance
    // is returned. Otherwise the same navigator survives recomposition.
    return remember(sheetState) {
        BottomSheetNavigator(sheetState = sheetState)
    }
}
