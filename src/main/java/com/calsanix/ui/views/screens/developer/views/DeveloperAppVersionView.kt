/*
 * Shows a small orange strip with the build's environment, app version and Android API level, only
 * outside the production environment. The public entry checks the environment and delegates to a
 * private row, whose two labels come from helper functions that read the current environment and
 * the device SDK level.
 */
package com.calsanix.ui.views.screens.developer.views

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import com.calsanix.core.Environment
import com.calsanix.extensions.pxToDp

@Composable
fun DeveloperAppVersionView(versionName: String, versionCode: String) {
    // The check runs on each recomposition, and in Prod nothing is emitted at all.
    if (Environment.current() != Environment.Prod) {
        DeveloperAppVersionContent(versionName, versionCode)
    }
}

@Composable
private fun DeveloperAppVersionContent(versionName: String, versionCode: String) {
    // Neither Text sets a color, so both pick up this orange from LocalContentColor.
    CompositionLocalProvider(
        LocalContentColor provides Color(0xFFFF9800)
    ) {
        // The labels are hidden from accessibility services. Top padding is the system bar inset
        // in dp minus 10dp, floored at zero: a 24dp bar gives 14dp, and a 6dp bar gives 0dp.
        Row(
            modifier = Modifier
                .clearAndSetSemantics { invisibleToUser() }
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = max(
                        0.dp,
                        (WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp() - 10.dp)
                    ),
                    end = 10.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = appVersion(versionName, versionCode),
                fontSize = 10.sp
            )

            // The weighted spacer pushes the Android label to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = androidVersion(),
                fontSize = 10.sp
            )
        }
    }
}

private fun appVersion(versionName: String, versionCode: String): String {
    // Builds the environment description, then the name, then the code in parentheses, as
    // "<description> 1.2.0 (42)".
    return "${Environment.current().description()} $versionName ($versionCode)"
}

private fun androidVersion(): String {
    // SDK_INT is the numeric API level, giving for example "Android 34".
    return "Android ${Build.VERSION.SDK_INT}"
}
