/*
 * Draws a full-width outlined button with the login-or-create-account label on a sand background.
 * The view is wrapped in ItemMapped with the shared itemPositionMap flow and the LoginOrCreate
 * checkout key, and taps go to the caller's optional onClick.
 */
package com.calsanix.ui.views.screens.checkout.orderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.ItemMapped
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * onClick defaults to null and is passed unchanged to OutlinedButton.
 */
@Composable
fun LoginOrCreateAccountView(
    modifier: Modifier = Modifier,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    onClick: (() -> Unit)? = null
) = ItemMapped(itemPositionMap, CheckoutItem.LoginOrCreate.rawValue) {
    // Background comes before padding, so the sand colour also fills the 16dp side and 24dp top
    // insets; there is no bottom padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColor.sand10)
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The side inset comes from the Box, and the button gets a horizontal padding of 0.dp and
        // is always enabled.
        OutlinedButton(
            Modifier.fillMaxWidth(),
            stringResource(id = R.string.login_or_create_account),
            isDark = true,
            isEnabled = true,
            horizontalPadding = 0.dp,
            onClick = onClick
        )
    }
}
