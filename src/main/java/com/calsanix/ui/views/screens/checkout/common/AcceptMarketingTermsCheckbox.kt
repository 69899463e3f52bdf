/*
 * Draws a checkbox row with a bold title and a smaller subtitle, and reports each toggle through
 * onToggle without keeping the checked value itself, so the caller owns isChecked and must pass
 * the new value back in. Tapping the checkbox or the title calls onToggle, while tapping the
 * subtitle does nothing. For screen readers the whole row is merged into one node whose
 * description, state and single custom action are rebuilt from isChecked on each recomposition.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText

@Composable
fun AcceptMarketingTermsCheckbox(
    modifier: Modifier = Modifier,
    text: String,
    subText: String,
    isChecked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // Checkbox height in dp, written from the layout callback below; it stays at 0.dp until the
    // first layout.
    var checkBoxHeight by remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current

    // For text "Email me offers" this gives the localized uncheck word, a space, then "Email me
    // offers".
    val uncheckString = stringResource(R.string.uncheck) + " " + text

    // clearAndSetSemantics drops the semantics of the Checkbox and both Text children, so screen
    // readers see one node and toggle through the custom action rather than the inner controls.
    Row(
        modifier = modifier
            .clearAndSetSemantics {
                this.contentDescription = text
                this.stateDescription = if (isChecked) "Checked" else "Unchecked"
                // Only one action is offered, chosen by the current state, and it always flips the
                // value. When checked, its label is uncheckString, i.e. the localized "uncheck"
                // word plus the text; when unchecked, it is the bare text.
                customActions = createCustomActions(isChecked, { onToggle(!isChecked) }, text, uncheckString)
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With enforcement off, the Checkbox is not padded out to the minimum touch target, so it
        // keeps its own size and sits closer to the top of the title.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onToggle(it) },
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    with(localDensity) { checkBoxHeight = coordinates.size.height.toDp() }
                }
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // Only the title is clickable; it inverts the current isChecked, matching the value
            // the Checkbox would report.
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier.composed {
                    // Remembered inside composed so this modifier keeps one interaction source
                    // across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null // No ripple on click
                    ) {
                        onToggle(!isChecked)
                    }
                }
            ){
                Text(text = text, color = AppColor.brown80, style = detailHeader)
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subText,
                color = AppColor.brown80,
                style = petiteText,
            )
        }
    }
}

/**
 * Returns a one-element list; its action calls toggleAction and returns true to report the action
 * as handled.
 */
private fun createCustomActions(
    isChecked: Boolean,
    toggleAction: () -> Unit,
    checkString: String,
    uncheckString: String
) = buildList<CustomAccessibilityAction> {
    add(
        if (isChecked) {
            CustomAccessibilityAction(
                label = uncheckString,
                action = {
                    toggleAction()
                    true
                }
            )
        } else {
            CustomAccessibilityAction(
                label = checkString,
                action = {
                    toggleAction()
                    true
                }
            )
        }
    )
}
