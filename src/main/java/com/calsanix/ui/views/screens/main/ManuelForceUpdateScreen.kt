/*
 * Shows a full-screen prompt asking the user to update, with a title, a message and a single
 * button. The public ManuelForceUpdateScreen reads the Android Context and hands the private
 * content composable a callback that calls the view model's openPlayStore with it. The content
 * composable takes only that callback and keeps no state beyond its scroll position, so the layout
 * has no view model dependency.
 */
package com.calsanix.ui.views.screens.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.buttons.FilledButton

@Composable
private fun ManuelForceUpdateContent(onUpdate: () -> Unit) {
    // Padding is applied before verticalScroll, so the 48dp inset stays fixed around the area that
    // scrolls and text too long for small screens can still be reached.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.brown80)
            .padding(48.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.force_update_title),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = serendipityTypography.h1,
        )
        Text(
            text = stringResource(R.string.force_update_message),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = detailText,
        )
        Spacer(Modifier.height(40.dp))
        // The button fills the width inside the padding at a fixed 56dp height and calls onUpdate
        // directly on each tap.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            title = stringResource(R.string.force_update_button),
            isDark = false,
            isSynchronizing = false,
            onClick = onUpdate,
        )
    }
}

@Composable
fun ManuelForceUpdateScreen(viewModel: ManuelForceUpdateViewModel) {
    // The Context is read during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    ManuelForceUpdateContent(
        onUpdate = { viewModel.openPlayStore(context) },
    )
}
