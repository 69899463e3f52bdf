/*
 * Draws four L-shaped corner marks, like a viewfinder, inside a frame. drawCrossHair insets the
 * frame by the line length and builds a single Path. Each corner adds two arms through
 * drawCrossHairPart, then the path is stroked once. Position.move returns an offset copy of a
 * point.
 */
package com.calsanix.extensions

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.calsanix.ui.views.global.theme.AppColor

fun DrawScope.drawCrossHair(frame: Rect, lineLength: Dp, color: Color = AppColor.sand20, stroke: Float = 2.0f,) {
    // Arms start at the inset corners and extend inward. For example, with a frame of 0..200 and a
    // length of 20px, the top-left arms run from (20,20) to (40,20) and to (20,40).
    Rect(
        left = frame.left + lineLength.toPx(),
        top = frame.top + lineLength.toPx(),
        right = frame.right - lineLength.toPx(),
        bottom = frame.bottom - lineLength.toPx(),
    ).let { rectangle ->
        Path().apply {
            drawCrossHairPart(rectangle, Corner.TopLeft, lineLength.toPx())
            drawCrossHairPart(rectangle, Corner.TopRight, lineLength.toPx())
            drawCrossHairPart(rectangle, Corner.BottomLeft, lineLength.toPx())
            drawCrossHairPart(rectangle, Corner.BottomRight, lineLength.toPx())
        }.let { path ->
            drawPath(path = path, color = color, style = Stroke(width = stroke))
        }
    }
}

private fun Path.drawCrossHairPart(frame: Rect, corner: Corner, lineLength: Float) {
    // The signs of the arm lengths point each arm into the rectangle; for TopRight, the horizontal
    // arm goes left and the vertical arm goes down.
    val (startPos, lineLengthX, lineLengthY) = when (corner) {
        Corner.TopLeft -> Triple(
            first = Position(x = frame.left, y = frame.top), second = lineLength, third = lineLength
        )

        Corner.TopRight -> Triple(
            first = Position(x = frame.right, y = frame.top), second = -lineLength, third = lineLength
        )

        Corner.BottomLeft -> Triple(
            first = Position(x = frame.left, y = frame.bottom), second = lineLength, third = -lineLength
        )

        Corner.BottomRight -> Triple(
            first = Position(x = frame.right, y = frame.bottom), second = -lineLength, third = -lineLength
        )
    }

    moveTo(x = startPos.x, y = startPos.y)
    startPos.move(x = lineLengthX).let { position -> lineTo(x = position.x, y = position.y) }

    // Moving back to the corner makes the second arm start at the corner instead of continuing
    // from the first arm's end.
    moveTo(x = startPos.x, y = startPos.y)
    startPos.move(y = lineLengthY).let { position -> lineTo(x = position.x, y = position.y) }
}

private fun Position.move(
    x: Float = 0.0f,
    y: Float = 0.0f,
): Position {
    return Position(x = this.x + x, y = this.y + y)
}
