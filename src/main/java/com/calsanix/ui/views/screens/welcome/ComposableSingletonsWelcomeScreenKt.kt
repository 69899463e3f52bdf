package com.calsanix.ui.views.screens.welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.sand20
import java.util.Locale

// Upper-cased, centred headline shown inside an AnimatedVisibility on the welcome screen
internal val animatedHeadline: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.welcome_headline).uppercase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = 40.dp),
        color = MaterialTheme.colors.sand20,
        textAlign = TextAlign.Center,
        style = brandonTypography.h1
    )
}
