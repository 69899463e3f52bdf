package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints

/**
 * Simple view to draw text as large as possible within a set size
 *
 * No support for really long words and other hard hyphenation rules.
 *
 */
@Composable
fun AutoSizeTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    align: TextAlign? = null,
    color: Color = Color.Unspecified
) =
    AutoSizeTextViewImpl(
        modifier,
        text,
        style,
        align,
        color,
        if (text.contains(" ")) {
            // Text containing a space may wrap onto any number of lines, which also disables the
            // shrinking loop.
            Int.MAX_VALUE
        } else {
            // Single words should be kept on one line only
            1
        }
    )

@Composable
@Suppress("LongParameterList")
private fun AutoSizeTextViewImpl(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    align: TextAlign? = null,
    color: Color = Color.Unspecified,
    maxLines: Int
) {
    var scaledTextStyle by remember(style, text) { mutableStateOf(style) }
    var readyToDraw by remember(style, text) { mutableStateOf(false) }
    Text(
        text,
        modifier.drawWithContent {
            // Drawing is held back until a layout fits, so the oversized in-between sizes are
            // never shown.
            if (readyToDraw) {
                drawContent()
            }
        },
        color = color,
        textAlign = align,
        softWrap = maxLines != 1,
        maxLines = maxLines,
        onTextLayout = remember(maxLines, style, text) {
            { textLayoutResult: TextLayoutResult ->
                if (textLayoutResult.didOverflowWidth && maxLines == 1) {
                    // Each overflow shrinks the font by 10% and sets new state, which lays the
                    // text out again and calls this lambda once more. This repeats until the word
                    // fits, e.g. 20sp becomes 18sp, then 16.2sp.
                    scaledTextStyle =
                        scaledTextStyle.copy(fontSize = scaledTextStyle.fontSize * 0.9)
                } else {
                    // Wrapping text (maxLines other than 1) always lands here, so it is never
                    // scaled and is drawn at the given style.
                    readyToDraw = true
                }
            }
        },
        style = scaledTextStyle
    )
}

/**
 * Solution for drawing multiple words block with hyphenation support.
 *
 * Implemented with characters for finer granularity.
 *
 * Uses subcompose to determine which chars fit without risk of orphaned chars.
 *
 * No guarantee on performance for large text blocks.
 *
 */
@Composable
fun HyphenatedTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    align: TextAlign? = null,
    color: Color = Color.Unspecified
) = Box(modifier, contentAlignment = Alignment.TopStart) {
    val chars = text.toCharArray()
    SubcomposeLayout { constraints ->
        // Get char width, and width of non-ending character for hyphenating.
        val charWidths = subcompose("sampleText") {
            chars.forEach { char ->
                Text(
                    char.toString(),
                    color = color,
                    textAlign = align,
                    overflow = TextOverflow.Visible,
                    softWrap = false,
                    style = style
                )
            }
            Text(
                "-",
                color = color,
                textAlign = align,
                overflow = TextOverflow.Visible,
                softWrap = false,
                style = style
            )
        }.let { // In with subcomposed elements, out with measured elements
            // The hyphen was subcomposed last, so it is the last measurable. Unbounded Constraints
            // give each glyph its natural width.
            val hyphenWidth = it.last().measure(Constraints()).width
            // Dropping the hyphen keeps indices aligned with chars, so index n pairs with
            // chars[n].
            it.take(it.size - 1).mapIndexed { index, measurable ->
                chars[index] to measurable.measure(Constraints()).width
            } to hyphenWidth
        }
        val (pairs, hyphenWidth) = charWidths

        // Asemble text for word wrapping
        var textToUse = ""
        var widthLeft = 0
        pairs.forEachIndexed { index, pair ->
            val char = pair.first
            val width = pair.second
            // Room for a hyphen is reserved only when a letter follows, since a break there would
            // need one.
            val hyphen = when (pairs.getOrNull(index + 1)?.first) {
                null -> 0 // Reached end of sequence, no hyphen needed
                ' ' -> 0 // Next is a space, no hyphen needed
                else -> hyphenWidth // hyphenate on line break
            }
            when (char) {
                ' ' ->
                    widthLeft = 0.also {
                        textToUse += " "
                    }
                else ->
                    if (widthLeft + width + hyphen > constraints.maxWidth)
                        // The break goes before this char: a hyphen ends the current line and the
                        // char starts the next, whose running width begins with this char's.
                        textToUse = "$textToUse-\n$char".also {
                            widthLeft = width
                        }
                    else {
                        widthLeft += width
                        textToUse += char
                    }
            }
        }

        // Draw assembled text
        val content = subcompose("content") {
            // Softwrap takes care of any long words exceeding width
            Text(
                textToUse.trim(), // Trim surrounding whitespace
                color = color,
                textAlign = align,
                softWrap = true,
                style = style
            )
        }[0].measure(constraints)
        // The box takes the measured size of the assembled text.
        layout(content.width, content.height) {
            content.place(0, 0)
        }
    }
}
