/*
 * Draws a horizontal progress tracker for an order: one column per step, each with a dot, a
 * connecting bar and an uppercase label underneath. OrderProgressionContent passes the order's
 * step rawValue to StepProgress as currentStep. StepProgress sizes every column from the system
 * display width, then colours each dot and bar by whether its index is below currentStep. Labels
 * come from HistoricOrder.Step.entries by index, so steps must not exceed the number of Step
 * entries.
 */
package com.calsanix.ui.views.screens.orderhistory

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.localizedName
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader3

@Composable
fun OrderProgressionContent(
    modifier: Modifier,
    step: HistoricOrder.Step,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The count is fixed at four, and rawValue works as the number of completed steps: a
        // rawValue of 2 fills indices 0 and 1.
        StepProgress(
            modifier = modifier,
            steps = 4,
            currentStep = step.rawValue
        )
    }
}

@Composable
fun StepProgress(
    modifier: Modifier,
    steps: Int,
    currentStep:Int
) {
    // Computed once per composition from the whole display width, not from the width this Row is
    // given. With a 1080 px screen and 48.dp as 144 px, each of four steps gets 234 px.
    val stepWidth = stepWidth(steps)

    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        (0 until steps).forEachIndexed { index, _ ->

            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The dot and the bar share the same centre, so the middle of the bar meets the
                // dot.
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart,
                ) {

                    // index <= currentStep - 1 is the same test as index < currentStep, so dots
                    // and bars use the same colour rule.
                    Image(
                        modifier = Modifier
                            .size(18.dp)
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.oval),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            color = if (index <= currentStep - 1) {
                                AppColor.brown80
                            } else {
                                AppColor.sand40
                            }
                        )
                    )
                    // Declared after the Image, so in the Box the 4.dp bars are drawn over the dot
                    // rather than under it.
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The first step's left half is transparent, so no bar runs off the left
                        // end of the tracker.
                        val color1 = if(index == 0){
                            Color.Transparent
                        } else if (index < currentStep) AppColor.brown80 else AppColor.sand40
                        // Each half is half a column wide, so adjacent columns' halves meet edge
                        // to edge and form one continuous line.
                        Divider(
                            modifier = Modifier.width(stepWidth / 2),
                            color = color1,
                            thickness = 4.dp
                        )
                        // The last step's right half is transparent for the same reason at the
                        // right edge.
                        val color2 = if(index == steps - 1){
                            Color.Transparent
                        } else if (index < currentStep) AppColor.brown80 else AppColor.sand40
                        Divider(
                            modifier = Modifier.width(stepWidth / 2),
                            color = color2,
                            thickness = 4.dp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The label is given the full column width and centred, so it lines up under its
                // dot. entries[index] throws if steps exceeds the number of Step entries.
                Text(
                    modifier = Modifier.width(stepWidth).wrapContentHeight().align(Alignment.CenterHorizontally),
                    text = HistoricOrder.Step.entries[index].localizedName().uppercase(),
                    color = AppColor.brown70,
                    textAlign = TextAlign.Center,
                    style = subHeader3,
                )
            }
        }
    }
}

// Screen width minus 48.dp of margin, split evenly between the steps.
private fun stepWidth(steps: Int): Dp =
    ((Resources.getSystem().displayMetrics.widthPixels - 48.dp.dpToPx()) / steps).pxToDp()
