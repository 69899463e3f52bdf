/*
 * Draws every material group on a sand panel. Each group has an optional heading and one row per
 * material, where the amount comes before the name. The amount joins the formatted quantity and
 * the unit when present. An empty amount is not drawn, so the row shows only the name.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.reusable.ContentMaterialGroup
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.gibsonTypography
import kotlinx.collections.immutable.ImmutableList

/**
 * Lists the material groups on a sand background: each group's title, then one row per material
 * with its quantity and unit before the name.
 */
@Composable
fun ContentMaterialGroupsView(groups: ImmutableList<ContentMaterialGroup>) {
    // The bottom padding is 58 dp, larger than the top's 26 dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(start = 24.dp, top = 26.dp, end = 24.dp, bottom = 58.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups are 36 dp apart, and rows within a group are 8 dp apart.
        groups.forEach { group ->
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A null or empty title draws no heading, so the group starts at its first
                // material.
                group.title?.value?.takeIf { it.isNotEmpty() }?.let { title ->
                    Text(
                        text = title,
                        color = AppColor.brown80,
                        textAlign = TextAlign.Start,
                        style = gibsonTypography.h3,
                    )
                }
                group.materials.forEach { material ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Missing parts are dropped before joining. For example, quantity 1.5 with
                        // unit "g" gives "1.5 g", quantity 2.0 with no unit gives "2", and both
                        // missing give "".
                        val amount = listOfNotNull(material.quantity?.formatQuantity(), material.unit)
                            .joinToString(" ")
                        // Skipping the empty Text also avoids a stray 8 dp gap before the name.
                        if (amount.isNotEmpty()) {
                            Text(text = amount, color = AppColor.brown80, style = bodyText)
                        }
                        Text(text = material.name, color = AppColor.brown80, style = bodyText)
                    }
                }
            }
        }
    }
}

// Whole quantities are shown without decimals, e.g. 2.0 as "2" and 1.5 as "1.5".
private fun Double.formatQuantity(): String =
    if (this % 1.0 == 0.0) toLong().toString() else toString()
