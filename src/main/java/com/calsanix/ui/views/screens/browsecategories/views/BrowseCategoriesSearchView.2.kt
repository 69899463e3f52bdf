package com.calsanix.ui.views.screens.browsecategories.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button

@Composable
fun BrowseCategoriesSearchIcon() {
    // The icon carries its own content description, so it is announced even without a text label
    // next to it.
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = stringResource(id = R.string.action_search),
        modifier = Modifier.size(18.dp),
        tint = AppColor.brown50,
    )
}

/**
 * A RowScope extension, so it can only be placed inside a Row, such as a button's content slot.
 */
@Composable
fun RowScope.BrowseCategoriesSearchButtonLabel() {
    Text(
        text = stringResource(id = R.string.search_products_button).uppercase(),
        style = button,
        color = AppColor.brown80,
    )
}
