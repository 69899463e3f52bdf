/*
 * Draws the checkout consent row: a checkbox, a title that toggles it when tapped, a plain consent
 * line, and two underlined links that open the privacy policy and terms of trade info sheets
 * through showInfoSheet. The caller owns the checked state and receives changes through onToggle;
 * nothing here stores it. For accessibility the row's child semantics are replaced by one node
 * that setTermsSemantics fills in, with custom actions from createCustomActions, so a screen
 * reader gets one toggle action and two link actions instead of separate children.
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
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText

@Composable
internal fun AcceptTermsAndAgreementsCheckbox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onToggle: (Boolean) -> Unit,
    showInfoSheet : (infoSheet: InfoSheetType) -> Unit
) {
    var checkBoxHeight by remember { mutableStateOf(0.dp) }

    val density = LocalDensity.current

    // The "policy" annotation covers the whole appended text, so a tap at any character offset
    // inside it finds the annotation; pop() closes the annotation opened by pushStringAnnotation.
    val privacyPolicyText = buildAnnotatedString {
        pushStringAnnotation("policy", "policy")
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(R.string.data_privacy_policy))
        }
        pop()
    }

    // Built like privacyPolicyText but tagged "terms", so each ClickableText only matches its own
    // tag.
    val termsText = buildAnnotatedString {
        pushStringAnnotation("terms", "terms")
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(R.string.terms_of_trade))
        }
        pop()
    }

    // contentDescription and checkString hold the same title text; uncheckString is the uncheck
    // resource and the title joined by one space, used as the action label when the box is already
    // checked.
    val contentDescription = stringResource(R.string.accept_terms_checkbox_title)
    val checkString = stringResource(R.string.accept_terms_checkbox_title)
    val uncheckString = "${stringResource(id = R.string.uncheck)} ${stringResource(R.string.accept_terms_checkbox_title)}"
    val privacyPolicyString = stringResource(id = R.string.data_privacy_policy)
    val termsString = stringResource(id = R.string.terms_of_trade)

    // clearAndSetSemantics discards the semantics of the checkbox, texts and links, leaving one
    // accessibility node. Its block captures isChecked, so the labels and actions are rebuilt on
    // recomposition when the state changes.
    Row(
        modifier = modifier.clearAndSetSemantics {
            setTermsSemantics(
                contentDescription,
                isChecked,
                checkString,
                uncheckString,
                privacyPolicyString,
                termsString,
                onToggle,
                showInfoSheet
            )
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With enforcement off, the Checkbox keeps its own size instead of being padded to the
        // minimum touch target, so it lines up at the top with the title text.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // onCheckedChange gets the Checkbox's new value, which is the opposite of isChecked,
            // the same value the title tap sends.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onToggle,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    checkBoxHeight = with(density) { coordinates.size.height.toDp() }
                }
            )
        }
        Spacer(Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the title sits inside this clickable Box, so taps on the consent line or the
            // links do not toggle the checkbox.
            Box(
                modifier = Modifier
                    .composed {
                        // Toggles the checkbox when the title is tapped, without a ripple
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onToggle(!isChecked) }
                        )
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    stringResource(R.string.accept_terms_checkbox_title),
                    color = AppColor.brown80,
                    style = detailHeader,
                )
            }
            Spacer(Modifier.height(4.dp))
            // Plain, non-clickable text; only the two ClickableText lines below react to taps.
            Text(
                text = stringResource(R.string.accept_privacy_policy),
                color = AppColor.brown80,
                style = petiteText
            )

            // offset is the character index that was tapped; firstOrNull() is null when no
            // "policy" annotation covers it, and then no sheet opens.
            ClickableText(
                text = privacyPolicyText,
                style = petiteText,
                onClick = { offset ->
                    privacyPolicyText.getStringAnnotations("policy", offset, offset).firstOrNull()?.let {
                        showInfoSheet(InfoSheetType.PrivacyPolicy)
                    }
                }
            )

            // Same lookup as the privacy link, but matches the "terms" tag and opens the
            // TermOfTrade sheet.
            ClickableText(
                text = termsText,
                style = petiteText,
                onClick = { offset ->
                    termsText.getStringAnnotations("terms", offset, offset).firstOrNull()?.let {
                        showInfoSheet(InfoSheetType.TermOfTrade)
                    }
                }
            )
        }
    }
}

/**
 * Fills the merged row node: the title as description, a state description picked from isChecked,
 * and the three custom actions. The toggle action sends !isChecked, so when unchecked, activating
 * it calls onTermsItemClick(true).
 */
private fun SemanticsPropertyReceiver.setTermsSemantics(
    contentDescription: String,
    isChecked: Boolean,
    checkString: String,
    uncheckString: String,
    privacyPolicyString: String,
    termsString: String,
    onTermsItemClick: (Boolean) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
) {
    this.contentDescription = contentDescription
    // A fixed string picked from isChecked; it is not loaded from resources.
    this.stateDescription = if (isChecked) "Checked" else "Unchecked"

    customActions = createCustomActions(
        isChecked,
        toggleAction = { onTermsItemClick(!isChecked) },
        privacyPolicyAction = { showInfoSheet(InfoSheetType.PrivacyPolicy) },
        termsOfTradeAction = { showInfoSheet(InfoSheetType.TermOfTrade) },
        checkString,
        uncheckString,
        privacyPolicyString,
        termsString,
    )
}

/**
 * Always returns three actions in a fixed order: toggle, privacy policy, terms of trade. Each
 * action handler runs its callback and returns true to report that the action was handled.
 */
private fun createCustomActions(
    isChecked: Boolean,
    toggleAction: () -> Unit,
    privacyPolicyAction : () -> Unit,
    termsOfTradeAction : () -> Unit,
    checkString : String,
    uncheckString : String,
    privacyPolicyString: String,
    termsOfTradeString : String
): List<CustomAccessibilityAction> {
    // Only the toggle label depends on the state. When unchecked the labels are [checkString,
    // privacyPolicyString, termsOfTradeString], and when checked the first label is uncheckString;
    // both branches run the same toggleAction.
    return listOf(
        if (isChecked) {
            CustomAccessibilityAction(
                label = uncheckString
            ) { toggleAction(); true }
        } else {
            CustomAccessibilityAction(
                label = checkString
            ) { toggleAction(); true }
        },

        CustomAccessibilityAction(
            label = privacyPolicyString
        ) { privacyPolicyAction(); true },

        CustomAccessibilityAction(
            label = termsOfTradeString
        ) { termsOfTradeAction(); true },
    )
}
