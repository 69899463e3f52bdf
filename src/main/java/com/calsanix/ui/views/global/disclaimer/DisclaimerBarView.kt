/*
 * Draws a dismissible or fixed disclaimer banner from a view model's state and sends "learn more"
 * taps to a web view or an info sheet callback. DisclaimerBarView observes the state and draws
 * only when the bar is positioned at the top. DisclaimerBarContent draws it only when it is
 * visible and has a model. DisclaimerText builds the styled message, appending a tagged,
 * underlined label when a link exists. accessibilityModifier merges the whole banner into one
 * semantics node, whose actions come from the same state flags and links that drive the visible
 * controls.
 */
package com.calsanix.ui.views.global.disclaimer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.managers.disclaimer.DisclaimerBarPosition
import com.calsanix.domain.managers.disclaimer.DisclaimerState
import com.calsanix.domain.model.disclaimer.Disclaimer
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.toColor
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.BottomShadow
import com.calsanix.ui.views.reusable.StatusBarInset
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Entry point; draws nothing unless the state reports the TopBar position, so other positions must
 * be drawn elsewhere.
 */
@Composable
fun DisclaimerBarView(
    viewModel: DisclaimerViewModel,
    navigateToWebView: ((link: String, title: String) -> Unit)? = null,
    showInfoSheet: ((type: InfoSheetType) -> Unit)? = null
) {
    // collectAsState recomposes this function on each new state emission.
    val state by viewModel.state.collectAsState()

    // Disclaimer bar that shows at the top of the screen
    if (state.position == DisclaimerBarPosition.TopBar) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBarInset()
            // remember keyed on viewModel keeps the same bound function reference across
            // recompositions and replaces it only when a different view model is passed.
            val collapse = remember(viewModel) { viewModel::collapse }
            DisclaimerBarContent(state, collapse, navigateToWebView, showInfoSheet)
        }
    }
}

/**
 * Draws the banner body from a state snapshot; collapse is invoked by the close button and by the
 * accessibility actions.
 */
@Composable
fun DisclaimerBarContent(
    disclaimerState: DisclaimerState,
    collapse: () -> Unit,
    navigateToWebView: ((link: String, title: String) -> Unit)? = null,
    showInfoSheet: ((type: InfoSheetType) -> Unit)? = null
) {
    // A hidden state returns at once; a visible state with a null model also draws nothing,
    // because of the check below.
    if (!disclaimerState.visible) return

    val context = LocalContext.current
    val model = disclaimerState.model


    if (model != null) {
        Column(Modifier) {

            // With no backgroundColor in the model, the banner falls back to AppColor.alertYellow.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .background(
                        color = model.backgroundColor?.color ?: AppColor.alertYellow
                    )
                    .accessibilityModifier(
                            model,
                            context,
                            collapse,
                            disclaimerState,
                            navigateToWebView,
                            showInfoSheet
                        )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // image and text
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon and the close button never show together: non-closable banners
                        // show the 24dp icon, and closable ones show the X instead.
                        if (!disclaimerState.canClose) {
                            AsyncImageView(
                                url = model.icon.url,
                                contentDescription = model.text,
                                modifier = Modifier.size(24.dp),
                                backgroundColor = Color.Transparent,
                                format = ImageProcessorManager.Format.PNG,
                                resize = ImageProcessorManager.Resize.Max
                            )
                            Spacer(Modifier.width(12.dp))
                        }
                        DisclaimerText(model, navigateToWebView, showInfoSheet)
                    }

                    if (disclaimerState.canClose) {
                        // The close target is only 16dp and has indication = null, so a tap shows
                        // no ripple.
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .composed {
                                    // composed is needed here because remember can only be called
                                    // inside a composable scope, and a plain Modifier chain is not
                                    // one.
                                    clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { collapse() }
                                    )
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Icon(
                                modifier = Modifier.size(16.dp),
                                painter = painterResource(R.drawable.close_x),
                                contentDescription = stringResource(id = R.string.close),
                                tint = model.textColor.toColor()
                            )
                        }

                    }
                }
            }

            BottomShadow()
        }
    }
}

/**
 * Renders the message, plus a tappable "learn more" label when the model has an external or
 * internal link.
 */
@Composable
private fun DisclaimerText(
    model: Disclaimer,
    navigateToWebView: ((link: String, title: String) -> Unit)? = null,
    showInfoSheet: ((type: InfoSheetType) -> Unit)? = null
) {
    // The trailing space keeps the label from touching the last word; it also counts in the
    // lengths used below.
    val text = model.text + " "
    val readMoreLabel = stringResource(id = R.string.learn_more)
    val externalLink = model.externalLink
    val internalLink = model.internalLink
    val disclaimerText = buildAnnotatedString {

        withStyle(
            style = SpanStyle(
                color = model.textColor.toColor(),
                fontSize = detailText.fontSize,
                fontFamily = detailText.fontFamily,
                fontStyle = detailText.fontStyle,
                textDecoration = TextDecoration.None,
            )
        ) {
            append(text)
        }

        // The "readMore" annotation wraps only the label, so taps on the message body find no
        // annotation and do nothing.
        if (internalLink != InfoSheetType.Unknown || externalLink != null) {
            pushStringAnnotation(
                tag = "readMore",
                annotation = "readMore"
            )
            withStyle(
                style = SpanStyle(
                    color = model.textColor.toColor(),
                    fontSize = detailText.fontSize,
                    fontFamily = detailText.fontFamily,
                    fontStyle = detailText.fontStyle,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(readMoreLabel)
            }
            pop()
        }

        // The paragraph style must end exactly at the string's end. For example, a 10-character
        // text plus space with a 10-character label gives end 20; with no link it is 10.
        addStyle(
            style = ParagraphStyle(
                lineHeight = detailText.lineHeight
            ),
            start = 0,
            end = if (internalLink == InfoSheetType.Unknown && externalLink == null) {
                text.length
            } else {
                text.length + readMoreLabel.length
            }
        )
    }

    // externalLink is not null here, so a ClickableText is OK (because we always know there is a readMoreLabel)
    if (externalLink != null) {
        ClickableText(
            text = disclaimerText,
            modifier = Modifier.padding(end = 16.dp),
            onClick = {
                disclaimerText.getStringAnnotations(
                    tag = "readMore",
                    start = it,
                    end = it
                ).firstOrNull()?.let {
                    navigateToWebView?.invoke(
                        externalLink,
                        model.externalLinkTitle.orEmpty()
                    )
                }
            }
        )
    } else if (internalLink == InfoSheetType.Unknown) {
        // With no link of either kind there is no label, so a plain non-clickable Text is enough.
        Text(text = disclaimerText)
    } else {
        ClickableText(
            text = disclaimerText,
            modifier = Modifier.padding(end = 16.dp),
            onClick = {
                disclaimerText.getStringAnnotations(
                    tag = "readMore",
                    start = it,
                    end = it
                ).firstOrNull()?.let {
                    // Here internalLink is known not to be Unknown, and externalLink is null.
                    showInfoSheet?.invoke(internalLink)
                }

            }
        )
    }
}

/**
 * Chooses between two accessibility setups: custom actions when the banner is closable and also
 * has a link, otherwise one click action with a fitting label.
 */
private fun Modifier.accessibilityModifier(
    model: Disclaimer,
    context: Context,
    collapse: () -> Unit,
    disclaimerState: DisclaimerState,
    navigateToWebView: ((link: String, title: String) -> Unit)?,
    showInfoSheet: ((type: InfoSheetType) -> Unit)?
): Modifier {

    // A11y Modifier for just reading the content and having custom actions
    // to open the link (WebView or InfoSheet) and to close the disclaimer
    if (disclaimerState.canClose && (model.externalLink != null || model.internalLink != InfoSheetType.Unknown)) {
        // In this branch the click handler does nothing, so a tap on the bar area itself has no
        // effect; touch users rely on the close button and the link label.
        return this.composed {
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    // No action
                }
            )
        }
            .clearAndSetSemantics {

                // Only the message text is read aloud; the link and close options are offered
                // through the custom actions below.
                contentDescription = model.text

                customActions = createCustomActions(
                    model,
                    context,
                    collapse,
                    disclaimerState,
                    navigateToWebView,
                    showInfoSheet
                )
            }
    } else {
        val externalLink = model.externalLink
        val internalLink = model.internalLink

        // One click action, chosen in this order: collapse if closable, else the external link,
        // else the info sheet. For example, canClose false with an externalLink set opens the web
        // view.
        return this.clickableAndClearAndSetSemantics(
            {
                if (disclaimerState.canClose) {
                    collapse()
                } else if (externalLink != null) {
                    navigateToWebView?.invoke(externalLink, model.externalLinkTitle.orEmpty())
                } else if (internalLink != InfoSheetType.Unknown) {
                    showInfoSheet?.invoke(internalLink)
                }
            },
            model.text,
            context.getString(
                if (disclaimerState.canClose) R.string.close
                else R.string.learn_more
            )
        )
    }
}

/**
 * Builds at most two actions: one "learn more" action, where the external link wins over the
 * internal one, then a close action when the banner can be closed.
 */
private fun createCustomActions(
    model: Disclaimer,
    context: Context,
    collapse: () -> Unit,
    disclaimerState: DisclaimerState,
    navigateToWebView: ((link: String, title: String) -> Unit)?,
    showInfoSheet: ((type: InfoSheetType) -> Unit)?
): ImmutableList<CustomAccessibilityAction> {
    val actions = mutableListOf<CustomAccessibilityAction>()
    val externalLink = model.externalLink
    val internalLink = model.internalLink

    // Open in WebView / InfoSheet
    val learnMoreLabel = context.getString(R.string.learn_more)
    if (externalLink != null) {
        actions.add(CustomAccessibilityAction(learnMoreLabel) {
            navigateToWebView?.invoke(externalLink, model.externalLinkTitle.orEmpty())
            // Returning true reports the action as handled to the accessibility service, even when
            // the navigation callback is null.
            true
        })
    } else if (internalLink != InfoSheetType.Unknown) {
        actions.add(CustomAccessibilityAction(learnMoreLabel) {
            showInfoSheet?.invoke(internalLink)
            true
        })
    }

    // Collapse when disclaimer canClose
    if (disclaimerState.canClose) {
        val closeLabel = context.getString(R.string.close)
        actions.add(CustomAccessibilityAction(closeLabel) {
            collapse()
            true
        })
    }

    // Converted to an immutable list before being handed to the semantics block.
    return actions.toImmutableList()
}
