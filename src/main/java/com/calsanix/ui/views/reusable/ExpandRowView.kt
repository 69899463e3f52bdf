/*
 * Draws a tappable header row with a title and a trailing icon, and optionally reveals content
 * below it. Both public ExpandRowView overloads delegate the row's layout to ExpandRowContent. The
 * first overload is stateless: the caller owns `expanded` and receives the requested next state
 * through onClick. The second overload flips a MutableState itself, then reports the new value,
 * and animates its content in and out. Both use a clickable with a null indication, so a tap shows
 * no ripple.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

/**
 * Lays out the title, an optional subtitle and one trailing icon. When `enabled` is true, a
 * spinning spinner replaces the arrow.
 */
@Composable
private fun ExpandRowContent(
    title: String,
    subtitle: String?,
    textStyle: TextStyle,
    secondTextStyle: TextStyle,
    enabled: Boolean,
    expanded: Boolean,
    useSpacerWeight: Boolean = true,
    arrowSize: Dp = 24.dp,
) {
    // The arrow angle animates between 90 (collapsed) and 270 (expanded), so each toggle turns it
    // half a turn.
    val rotateStateArrow by animateFloatAsState(if (expanded) 270f else 90f, label = "rotateStateArrow")

    // One full linear turn every 500 ms, repeated without end. Each cycle restarts from 0 because
    // infiniteRepeatable restarts by default.
    val infiniteTransition = rememberInfiniteTransition(label = "infiniteTransition")
    val spinnerAngle by infiniteTransition.animateFloat(
        0f,
        360f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
        ),
        label = "spinnerAngle"
    )

    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            // Merge the row's children into a single accessibility node
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = AppColor.brown80,
            style = textStyle,
        )
        // The weighted spacer takes all free width, which pushes the subtitle and icon to the
        // trailing edge. Without it, they sit right after the title.
        if (useSpacerWeight) {
            Spacer(Modifier.weight(1f))
        }

        // A null subtitle adds nothing, so the 8 dp gap then separates the title (or the weighted
        // spacer) directly from the icon.
        subtitle?.let {
            Text(
                text = subtitle,
                color = AppColor.brown80,
                style = secondTextStyle,
            )
        }

        Spacer(Modifier.width(8.dp))
        if (enabled) {
            Icon(
                painter = painterResource(R.drawable.ic_spinner),
                contentDescription = title,
                tint = AppColor.brown80,
                modifier =
                    Modifier
                        .size(20.dp)
                        .rotate(spinnerAngle),
            )
        } else {
            // The label follows the current state. For example, with expanded = false it reads
            // row_expand_closed.
            val contentDescription = stringResource(if (!expanded) R.string.row_expand_closed else R.string.row_expand_opened)
            Icon(
                painter = painterResource(R.drawable.ic_arrow),
                modifier =
                    Modifier
                        .size(arrowSize)
                        .rotate(rotateStateArrow),
                tint = AppColor.brown80,
                contentDescription = contentDescription
            )
        }
    }
}

/**
 * Stateless variant: the tap calls onClick with the negated current value, for example false →
 * onClick(true). The arrow only moves once the caller passes the new `expanded`. If onClick is
 * null, a tap changes nothing.
 */
@Composable
fun ExpandRowView(
    title: String,
    subtitle: String?,
    textStyle: TextStyle,
    secondTextStyle: TextStyle,
    expanded: Boolean,
    enabled: Boolean,
    onClick: ((isExpanded: Boolean) -> Unit)? = null,
) {
    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick?.invoke(!expanded) }
            )
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ExpandRowContent(
            title = title,
            subtitle = subtitle,
            textStyle = textStyle,
            secondTextStyle = secondTextStyle,
            enabled = enabled,
            expanded = expanded
        )
    }
}

/**
 * Stateful variant. By default `expanded` comes from rememberSaveable, so it survives
 * configuration changes. A caller may pass its own state to set or observe it. The arrow is always
 * shown (enabled = false), and the title style is reused as the second style.
 */
@Composable
fun ExpandRowView(
    title: String,
    textStyle: TextStyle,
    useSpacerWeight: Boolean = true,
    arrowSize: Dp = 24.dp,
    afterCollapseSpacerHeight: Dp = 16.dp,
    content: @Composable () -> Unit,
    onClick: ((isExpanded: Boolean) -> Unit)? = null,
    expanded: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
) {
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            expanded.value = !expanded.value
                            onClick?.invoke(expanded.value)
                        },
                    ).padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ExpandRowContent(
                title = title,
                subtitle = null,
                textStyle = textStyle,
                secondTextStyle = textStyle,
                enabled = false,
                expanded = expanded.value,
                useSpacerWeight = useSpacerWeight,
                arrowSize = arrowSize,
            )
        }

        // Content is composed only while expanded. It enters and leaves with AnimatedVisibility's
        // default column animation, fading and expanding vertically.
        AnimatedVisibility(visible = expanded.value) {
            Box(modifier = Modifier.padding(top = 4.dp), contentAlignment = Alignment.TopStart) {
                content.invoke()
            }
        }

        // This spacer is always present, expanded or not. It pairs with the row's 16 dp top
        // padding, whereas the stateless variant pads 16 dp on both sides of its row.
        Spacer(modifier = Modifier.height(afterCollapseSpacerHeight))
    }
}
