/*
 * Builds the scanner help overlay as a full-screen sand column with a dismissible top bar, a
 * tinted scan illustration, centered help text and an OK button. ScannerHelpView wraps that
 * content in AnimatedOverlayContent, which is driven by the caller's isShowing state, and in
 * ContentInset with both bar insets turned off. The top bar and the OK button share one dismiss
 * callback. ScannerHelpView supplies that callback as setting isShowing to false, so closing goes
 * back through the caller's MutableState.
 */
package com.calsanix.ui.views.screens.scanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.AnimatedOverlayContent
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.main.MainViewModel

@Composable
fun ScannerHelpContent(dismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DismissibleTopBar(R.string.key_acc_help_alias, dismiss)
        // The inner column fills the space below the top bar, pads 24 dp on every side and centers
        // its children both ways.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative for accessibility, and the
            // tint recolors the drawable to brown80.
            Image(
                painter = painterResource(id = R.drawable.img_scan),
                contentDescription = null,
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth(),
                colorFilter = ColorFilter.tint(AppColor.brown80)
            )
            Text(
                text = stringResource(id = R.string.settings_scanner_help),
                modifier = Modifier.padding(top = 8.dp),
                color = AppColor.brown60,
                textAlign = TextAlign.Center,
                style = detailHeader
            )
            // The fixed 48 dp gap separates the help text from the OK button.
            Spacer(modifier = Modifier.height(48.dp))
            FilledButton(
                isDark = true,
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.btn_title_ok),
                horizontalPadding = 0.dp,
                onClick = dismiss
            )
        }
    }
}

@Composable
fun ScannerHelpView(
    mainViewModel: MainViewModel,
    isShowing: MutableState<Boolean>
) {
    AnimatedOverlayContent(isShowing = isShowing) {
        ContentInset(
            modifier = Modifier.background(AppColor.sand10),
            mainViewModel = mainViewModel,
            topBarInset = false,
            bottomBarInset = false
        ) {
            // The trailing lambda becomes dismiss, and clearing isShowing lets
            // AnimatedOverlayContent hide the overlay.
            ScannerHelpContent {
                isShowing.value = false
            }
        }
    }
}
