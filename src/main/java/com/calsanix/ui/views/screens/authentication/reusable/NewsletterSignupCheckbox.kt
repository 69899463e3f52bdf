/*
 * Draws a newsletter opt-in control: a checkbox, a title that toggles the same value when tapped,
 * and a description ending in an underlined link that opens the privacy policy sheet. The checked
 * state lives in the caller. The composable only reads isChecked and reports changes through
 * onToggle, so the caller must pass the new value back for the box to change. The link is found by
 * a "policy" string annotation, and the click handler looks up that same tag.
 */
package com.calsanix.ui.views.screens.authentication.reusable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText

@Composable
fun NewsletterSignupCheckbox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    horizontalPadding: Dp = 24.dp,
    onToggle: (Boolean) -> Unit,
    showInfoSheet: (infoSheetType: InfoSheetType) -> Unit,
) {
    val annotatedPrivacyPolicyString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.None
            )
        ) {
            append(stringResource(R.string.sign_up_screen_newsletter_description) + " ")
        }
        // The annotation starts only after the description text, so taps on the description find
        // no "policy" tag.
        pushStringAnnotation(tag = "policy", annotation = "policy")
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.sign_up_screen_newsletter_button))
        }
        // pop closes the annotation range, so it spans exactly the underlined link text.
        pop()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = 0.dp)
                .offset(x = -Spacing.Pt12.value, y = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val checkboxTitle = stringResource(R.string.sign_up_screen_newsletter_title)
            Checkbox(
                checked = isChecked,
                onCheckedChange = onToggle,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = checkboxTitle
                }
            )
            Column(
                modifier = Modifier.padding(top = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Sends the inverse of the current value, the same result as tapping
                            // the checkbox, so both paths go through onToggle.
                            onToggle(!isChecked)
                        }
                    },
                    text = checkboxTitle,
                    color = AppColor.brown80,
                    style = detailHeader
                )
                ClickableText(
                    text = annotatedPrivacyPolicyString,
                    modifier = Modifier.padding(top = Spacing.Pt4.value),
                    style = petiteText,
                    onClick = { offset ->
                        annotatedPrivacyPolicyString.getStringAnnotations(tag = "policy", start = offset, end = offset).firstOrNull()?.let {
                            showInfoSheet(InfoSheetType.PrivacyPolicy)
                        }
                    }
                )
            }
        }
    }
}
