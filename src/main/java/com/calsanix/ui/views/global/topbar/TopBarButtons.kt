/*
 * Draws the parts of the top bar: the configured action buttons with an optional count badge, the
 * title, the disclaimer icon and the icons of the dismissible bar. TopBarButton collects its
 * button's badge flow itself. The other composables hold no state and take every value and click
 * handler as an argument. Each icon is drawn at 24dp inside a larger touch or background area and
 * tinted brown80, except where a colour is passed in or isWhite is set.
 */
package com.calsanix.ui.views.global.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.AsyncImageView

/**
 * A button of the top bar; a null button draws nothing. The badge shows the count when above zero.
 */
@Composable
fun TopBarButton(button: TopBarButtonConfiguration?, navController: NavController) {
    // Returning early takes up no space in the bar.
    if (button == null) return
    // collectAsState subscribes while this composable is in composition and recomposes on each new
    // count; a button without a flow counts as zero, so it shows no badge.
    val badgeCount = button.badgeCount?.collectAsState()?.value ?: 0
    // The action receives the NavController passed in here, so a configuration can navigate
    // without holding one. With overrideRippleRadius the button is fixed at 40dp and clipped to a
    // circle, so the ripple stays inside it.
    IconButton(
        onClick = { button.action(navController) },
        modifier = if (button.overrideRippleRadius) Modifier.size(40.dp).clip(CircleShape) else Modifier
    ) {
        // The Box centres the icon and lets the badge align to its top-end corner.
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(id = button.icon),
                contentDescription = button.description(),
                modifier = Modifier.size(24.dp),
                tint = AppColor.brown80
            )
            // Only positive counts draw a badge; zero and negative counts show nothing.
            if (badgeCount > 0) {
                // The 6dp offset right and up moves the 16dp circle partly past the icon's corner,
                // so it overlaps the edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 6.dp, y = (-6).dp)
                        .size(16.dp)
                        .background(AppColor.brown80, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The count is printed in full with no cap, in sand10 at 9sp on the brown80
                    // circle.
                    Text(text = badgeCount.toString(), color = AppColor.sand10, fontSize = 9.sp)
                }
            }
        }
    }
}

/**
 * The title is shown upper-cased on one line; a null label shows nothing.
 */
@Composable
fun TopBarTitle(label: String?) {
    if (label == null) return
    // Long titles are cut to one line with an ellipsis, so the bar keeps a single-line height.
    Text(
        text = label.uppercase(),
        style = navigationTitle,
        color = AppColor.brown80,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The collapsed disclaimer's icon on a round background; tapping it opens the disclaimer again.
 */
@Composable
fun TopBarDisclaimerButton(
    iconUrl: String?,
    contentDesc: String?,
    color: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // The click handler is passed straight through; this composable keeps no state.
    IconButton(onClick = onClick) {
        // The background is drawn at the 32dp size before the 4dp padding insets the content, so
        // the 24dp image sits inside a 32dp circle with a 4dp margin.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(backgroundColor, CircleShape)
                .padding(4.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null icon URL is passed on as an empty string. The tint recolours the image to the
            // given colour, and the transparent background lets the round background behind it
            // show.
            AsyncImageView(
                url = iconUrl ?: "",
                contentDescription = contentDesc,
                modifier = Modifier.size(24.dp),
                backgroundColor = Color.Transparent,
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(color),
                format = ImageProcessorManager.Format.PNG,
                resize = ImageProcessorManager.Resize.Max
            )
        }
    }
}

/**
 * An icon button of the dismissible top bar. isWhite draws the icon in white; solidIconBackground
 * puts it on a round sand background so it stays visible over images.
 */
@Composable
fun TopBarIconButton(
    @DrawableRes iconRes: Int,
    label: () -> String,
    isWhite: Boolean,
    solidIconBackground: Boolean,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick) {
        // Both branches keep the box at 36dp, so switching solidIconBackground changes only the
        // background and not the layout.
        Box(
            modifier = if (solidIconBackground) {
                Modifier.size(36.dp).background(AppColor.sand10, CircleShape)
            } else {
                Modifier.size(36.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            // label is called on each composition, so the content description follows the current
            // text.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = label(),
                modifier = Modifier.size(24.dp),
                tint = if (isWhite) AppColor.white else AppColor.brown80
            )
        }
    }
}
