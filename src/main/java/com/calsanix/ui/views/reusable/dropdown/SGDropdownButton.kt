/*
 * Draws the collapsed form of a drop-down: a one-line row holding the chosen value and an optional
 * chevron, styled either as a field or as plain text. The row only reports taps through onClick,
 * and showing or filling the list is left to the caller. A single isEnabled flag feeds both the
 * shared content colour and the clickable modifier, so the look and the tap behaviour stay in
 * step.
 */
package com.calsanix.ui.views.reusable.dropdown

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.extensions.applyIf
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.inputFieldText

/**
 * Field: looks like an input field holding the chosen value; Text: plain body text.
 */
enum class SGDropdownButtonStyle {
    /**
     * Shows the value in inputFieldText.
     */
    Field,
    /**
     * Shows the value in bodyText.
     */
    Text,
}

/**
 * A button showing the current value of a drop-down with a chevron after it; tapping it calls
 * [onClick], which opens the list of choices. Disabled buttons are greyed out and ignore taps.
 */
@Composable
fun SGDropdownButton(
    modifier: Modifier = Modifier,
    text: String,
    style: SGDropdownButtonStyle = SGDropdownButtonStyle.Field,
    isEnabled: Boolean = true,
    hasBorder: Boolean = false,
    showIcon: Boolean = true,
    onClick: () -> Unit,
) {
    // Computed once and used for both the text and the chevron tint, so the two always match.
    val contentColor = if (isEnabled) AppColor.brown80 else AppColor.disabled50
    // The modifier order matters. The border is drawn around the whole tappable area, and
    // clickable comes before padding so taps on the padding count. heightIn keeps the row at least
    // 48dp tall even when the text is short.
    Row(
        modifier = modifier
            .applyIf(hasBorder) { border(1.dp, AppColor.brown50, RoundedCornerShape(2.dp)) }
            .clickable(enabled = isEnabled, onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets a long value shrink and end in an ellipsis, leaving room
        // for the chevron. A short value keeps its natural width, and SpaceBetween then pushes the
        // chevron to the end.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = text,
            color = contentColor,
            style = if (style == SGDropdownButtonStyle.Field) inputFieldText else bodyText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // When showIcon is false, the text is the row's only child.
        if (showIcon) {
            // The chevron is decorative and has no content description. It is 16dp square with an
            // 8dp gap before it.
            Icon(
                modifier = Modifier.padding(start = 8.dp).size(16.dp),
                painter = painterResource(id = R.drawable.chevron_down_icon),
                contentDescription = null,
                tint = contentColor,
            )
        }
    }
}
