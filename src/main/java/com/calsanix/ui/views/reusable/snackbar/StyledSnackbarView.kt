/*
 * Draws a styled snackbar by nesting three layers: an alignment box that fills the screen, an
 * elevated surface, and one of two content layouts picked by the style. A `Share` style gets a
 * thumbnail layout, and every other style gets a row with an optional left icon. The message, the
 * optional action label and the two callbacks pass unchanged down to the private helpers. Every
 * action button calls `performAction` and then `dismiss`, so taking an action also closes the
 * snackbar.
 */
package com.calsanix.ui.views.reusable.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.calsanix.R
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.pxToDp
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.managers.snackbar.SnackbarStyle
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.appBarHeight
import com.calsanix.ui.views.reusable.buttons.PlainButton

@Composable
fun StyledSnackbarView(
    message: AnnotatedString,
    actionLabel: AnnotatedString? = null,
    performAction: () -> Unit,
    dismiss: () -> Unit,
    showDismiss: Boolean,
    snackbarStyle: SnackbarStyle,
) {
    // The `is` check on `Share` routes all other styles, including `BasketChange` and
    // `FavoriteChange`, to the default layout, where those two are told apart by equality checks.
    SnackbarAlignment(snackbarStyle = snackbarStyle) {
        SnackbarSurface {
            if (snackbarStyle is SnackbarStyle.Share) {
                SnackbarShareContent(snackbarStyle, message, actionLabel, performAction, dismiss, showDismiss)
            } else {
                SnackbarDefaultContent(snackbarStyle, message, actionLabel, performAction, dismiss, showDismiss)
            }
        }
    }
}

@Composable
private fun SnackbarAlignment(snackbarStyle: SnackbarStyle, content: @Composable () -> Unit) {
    // The box fills all available space so that the alignment places the snackbar against the
    // whole screen. `BasketChange`, `FavoriteChange` and any `Share` sit at the top center, and
    // every other style sits at the bottom center.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = if (snackbarStyle == SnackbarStyle.BasketChange || snackbarStyle == SnackbarStyle.FavoriteChange || snackbarStyle is SnackbarStyle.Share) {
            Alignment.TopCenter
        } else {
            Alignment.BottomCenter
        },
    ) { content() }
}

@Composable
private fun SnackbarSurface(content: @Composable () -> Unit) {
    // Padding is applied in order, so the top gap adds up to 16dp plus the status bar inset in dp
    // plus `appBarHeight`. For example, a 24dp inset gives 40dp plus `appBarHeight`. This top
    // offset applies even when the snackbar is bottom aligned.
    Surface(
        modifier = Modifier
            .zIndex(2f)
            .padding(16.dp)
            .padding(top = WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp() + appBarHeight),
        shape = RoundedCornerShape(2.dp),
        elevation = 6.dp,
    ) { content() }
}

@Composable
private fun SnackbarDefaultContent(
    snackbarStyle: SnackbarStyle,
    message: AnnotatedString,
    actionLabel: AnnotatedString?,
    performAction: () -> Unit,
    dismiss: () -> Unit,
    showDismiss: Boolean,
) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .background(snackbarStyle.containerColor, RoundedCornerShape(2.dp))
                .defaultMinSize(minHeight = 32.dp)
                .applyIf(snackbarStyle != SnackbarStyle.BasketChange) { padding(start = 16.dp, top = 4.dp) }
                .applyIf(snackbarStyle == SnackbarStyle.BasketChange) { padding(8.dp) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LeftIcon(snackbarStyle)
                MessageText(
                    modifier = Modifier.applyIf(snackbarStyle != SnackbarStyle.BasketChange) {
                        weight(1f).padding(top = 12.dp, bottom = 16.dp)
                    },
                    message = message,
                    snackbarStyle = snackbarStyle,
                )
                // `FavoriteChange` skips the inline label because it shows the action under the
                // row instead (see below). This keeps the label from appearing twice.
                if (snackbarStyle != SnackbarStyle.FavoriteChange) {
                    EndActionLabel(
                        string = actionLabel,
                        performAction = performAction,
                        dismiss = dismiss,
                        snackbarStyle = snackbarStyle,
                    )
                }
                // This is always composed. When the close button is hidden, it still adds a
                // spacer, except for `BasketChange`, where the spacer is zero width.
                OptionalDismissButton(
                    showDismiss = showDismiss,
                    dismiss = dismiss,
                    snackbarStyle = snackbarStyle,
                )
            }

            // Here the label goes below the message row, with its own end and bottom padding, and
            // it takes focus when shown.
            if (snackbarStyle == SnackbarStyle.FavoriteChange) {
                BottomActionLabel(
                    modifier = Modifier.padding(end = 12.dp, bottom = 16.dp),
                    string = actionLabel,
                    performAction = performAction,
                    dismiss = dismiss,
                    snackbarStyle = snackbarStyle,
                )
            }
        }
    }
}

@Composable
private fun SnackbarShareContent(
    snackbarStyle: SnackbarStyle.Share,
    message: AnnotatedString,
    actionLabel: AnnotatedString?,
    performAction: () -> Unit,
    dismiss: () -> Unit,
    showDismiss: Boolean,
) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .background(snackbarStyle.containerColor, RoundedCornerShape(2.dp))
                .defaultMinSize(minHeight = 80.dp)
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `IntrinsicSize.Min` sizes this box to its content's minimum height. The 16dp end
                // padding separates the thumbnail from the text column.
                Box(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(end = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The fixed 40×54dp frame with crop scaling keeps every thumbnail the same
                    // size. The `sand10` background shows behind a transparent or still-loading
                    // image.
                    AsyncImageView(
                        url = snackbarStyle.imageUrl,
                        contentDescription = snackbarStyle.imageDescription,
                        modifier = Modifier.background(AppColor.sand10).size(width = 40.dp, height = 54.dp),
                        contentScale = ContentScale.Crop,
                        backgroundColor = Color.Transparent,
                        format = ImageProcessorManager.Format.PNG,
                        resize = ImageProcessorManager.Resize.Max,
                    )
                }
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The column is sized to its minimum intrinsic height. The weighted spacer
                    // between the message and the label takes any extra height, so when the row is
                    // taller than the column's content, the label sits at the bottom.
                    Column(
                        modifier = Modifier.weight(1f).height(IntrinsicSize.Min),
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        MessageText(message = message, snackbarStyle = snackbarStyle)
                        Spacer(Modifier.weight(1f))
                        BottomActionLabel(string = actionLabel, performAction = performAction, dismiss = dismiss, snackbarStyle = snackbarStyle)
                    }
                }
                if (showDismiss) {
                    // The close area is pinned to the top of the row and is 32dp tall. It is built
                    // with `composed` so that each use of the modifier remembers its own
                    // interaction source. Passing a null indication means a tap closes the
                    // snackbar with no ripple.
                    Box(
                        modifier = Modifier.align(Alignment.Top).height(32.dp)
                            .composed {
                                // Clickable without a ripple indication
                                val source = remember { MutableInteractionSource() }
                                clickable(interactionSource = source, indication = null, onClick = { dismiss() })
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Box(
                            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
                            contentAlignment = Alignment.TopEnd,
                        ) {
                            // This icon is 16dp, while the default layout's close icon is 12dp.
                            // The padding around it leaves 16dp before the icon and 4dp after it.
                            Icon(
                                painter = painterResource(R.drawable.ic_close_xsmall),
                                contentDescription = stringResource(R.string.general_hide),
                                modifier = Modifier.size(16.dp),
                                tint = snackbarStyle.iconsTint,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LeftIcon(snackbarStyle: SnackbarStyle) {
    // When the style has no left icon, nothing is drawn. The message then starts right at the
    // column's start padding.
    snackbarStyle.leftIcon?.let { leftIcon ->
        Icon(
            painter = painterResource(leftIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp, end = 12.dp),
            tint = snackbarStyle.iconsTint,
        )
    }
}

@Composable
private fun MessageText(modifier: Modifier = Modifier, message: AnnotatedString, snackbarStyle: SnackbarStyle) {
    // Text color comes from the style, and the typography is always `detailHeader`. The caller's
    // modifier carries any weight or padding.
    Text(
        text = message,
        modifier = modifier,
        color = snackbarStyle.textColor,
        style = detailHeader,
    )
}

@Composable
private fun OptionalDismissButton(showDismiss: Boolean, dismiss: () -> Unit, snackbarStyle: SnackbarStyle) {
    if (showDismiss) {
        // `IconButton` enlarges the touch area around the small 12dp icon and calls `dismiss`
        // directly, without `performAction`.
        IconButton(onClick = dismiss) {
            Icon(
                painter = painterResource(R.drawable.ic_close_xsmall),
                contentDescription = stringResource(R.string.general_hide),
                modifier = Modifier.size(12.dp),
                tint = snackbarStyle.iconsTint,
            )
        }
    } else {
        // The 12dp spacer keeps the message or action away from the surface's edge when no close
        // button is shown. `BasketChange` already has uniform padding, so it gets none.
        Spacer(Modifier.width(if (snackbarStyle == SnackbarStyle.BasketChange) 0.dp else 12.dp))
    }
}

@Composable
private fun EndActionLabel(string: AnnotatedString?, performAction: () -> Unit, dismiss: () -> Unit, snackbarStyle: SnackbarStyle) {
    // A null label draws nothing, so styles without an action show only the message row.
    string?.let {
        PlainButton(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 16.dp),
            text = string.text.uppercase(),
            isDark = snackbarStyle is SnackbarStyle.Share,
        ) {
            // The action runs first, while the snackbar is still shown, and only then is it
            // dismissed. Swapping the order would let `dismiss` take effect before `performAction`
            // runs.
            performAction()
            dismiss()
        }
    }
}

@Composable
private fun BottomActionLabel(modifier: Modifier = Modifier, string: AnnotatedString?, performAction: () -> Unit, dismiss: () -> Unit, snackbarStyle: SnackbarStyle) {
    string?.let {
        // The requester is remembered at this position inside `let`. If the label turns null and
        // back again, a new requester is created and focus is requested again.
        val focusRequester = remember { FocusRequester() }
        PlainButton(
            modifier = modifier
                .focusRequester(focusRequester),
            text = string.text,
            isDark = snackbarStyle is SnackbarStyle.Share,
        ) {
            performAction()
            dismiss()
        }
        // The `Unit` key makes the focus request run once each time the button enters composition,
        // not on recomposition. This lets the bottom action get focus as soon as it appears.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
