package com.calsanix.ui.views.reusable.input

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofillTree
import kotlinx.collections.immutable.ImmutableList

/**
 * Wraps content in a Box whose window bounds are copied into its autofill node, so the
 * platform autofill popup can anchor to it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AutofillBox(
    autofillTypes: ImmutableList<AutofillType>,
    onFill: (String) -> Unit,
    content: @Composable (AutofillNode) -> Unit
) {
    // One node is kept across recompositions, so the tree holds it once; it calls the current
    // onFill.
    val currentOnFill by rememberUpdatedState(onFill)
    val autofillNode = remember(autofillTypes) {
        AutofillNode(
            autofillTypes = autofillTypes,
            onFill = { currentOnFill(it) }
        )
    }
    // Register the node with the autofill tree; its bounds are tracked in window coordinates below
    LocalAutofillTree.current += autofillNode

    Box(
        Modifier.onGloballyPositioned {
            // Bounds must be in window coordinates and refreshed on every layout pass, or autofill
            // anchors to a stale position.
            autofillNode.boundingBox = it.boundsInWindow()
        },
        contentAlignment = Alignment.TopStart
    ) {
        content(autofillNode)
    }
}
