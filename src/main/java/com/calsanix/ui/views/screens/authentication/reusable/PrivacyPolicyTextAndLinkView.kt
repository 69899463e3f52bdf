/*
 * Shows a line of centered text that ends in a tappable, underlined privacy policy link. The
 * caller's string resource plus a space comes first, then the privacy policy title, which is
 * wrapped in a "policy" string annotation. On a tap, ClickableText gives the character offset, and
 * the click handler calls showInfoSheet with PrivacyPolicy only if that offset falls inside the
 * annotated range.
 */
package com.calsanix.ui.views.screens.authentication.reusable

import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteText

@Composable
fun PrivacyPolicyTextAndLinkView(
    modifier: Modifier,
    @StringRes textResId: Int,
    showInfoSheet: (InfoSheetType) -> Unit
) {
    val annotatedPrivacyPolicyLink = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.None
            )
        ) {
            // The trailing space keeps the prefix apart from the link. The prefix carries no
            // annotation, so taps on it do nothing.
            append("${stringResource(textResId)} ")
        }
        // Tags the link text so taps on it can be detected
        pushStringAnnotation("policy", "policy")
        withStyle(
            SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.privacyPolicy))
        }
        // Closes the annotation opened above, so the "policy" range covers exactly the privacy
        // policy text.
        pop()
    }

    val info = petiteText

    // Only size, style, family and line height are copied from petiteText; the colour comes from
    // the span styles.
    ClickableText(
        text = annotatedPrivacyPolicyLink,
        modifier = modifier,
        style = TextStyle(
            fontSize = info.fontSize,
            fontStyle = info.fontStyle,
            fontFamily = info.fontFamily,
            lineHeight = info.lineHeight,
            textAlign = TextAlign.Center,
        ),
        onClick = { offset ->
            annotatedPrivacyPolicyLink.getStringAnnotations(
                tag = "policy",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // Passing start = end = offset returns only annotations that cover the tapped
                // character. A tap on the prefix gives an empty list, so firstOrNull is null and
                // no sheet opens.
                showInfoSheet(InfoSheetType.PrivacyPolicy)
            }
        }
    )
}
