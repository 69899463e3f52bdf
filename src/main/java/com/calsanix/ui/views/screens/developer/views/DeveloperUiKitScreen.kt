package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.calsanix.ui.views.global.theme.getSand40
import com.calsanix.ui.views.global.theme.getSand500
import com.calsanix.ui.views.reusable.LazyColumnInset

@Composable
fun DeveloperUiKitScreen() {

    // The full-width column uses the sand background and centres its items horizontally.
    LazyColumnInset(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.getSand40()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The developer inputs come first, below a horizontal spacer.
        item {
            HSpacer()

            DevInputs()
        }

        item {
            VSpacer(x3)

            // Both intro texts use x3 horizontal padding, so they line up with the x3 vertical
            // spacing.
            Text(
                modifier = Modifier.padding(horizontal = x3),
                text = "Hey Kim! Velkommen til kampen mod 1000-millioner prins-konfetti-kanonerne!",
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.getSand500(),
                textAlign = TextAlign.Center
            )

            VSpacer(x3)

            Text(
                modifier = Modifier.padding(horizontal = x3),
                text = "For vores udviklere og testere, vil jeg lyfte sl√∏r og fjer over denne guide, med det m√•l at give videre og introducere lidt p√• tv√¶rs.\n" +
                        "\n" +
                        "Vi vil gennemg√• indstillingerne, test konfetti, UI-toolkit, se hvilke CI'er jeg har opsat til jobbet, dele nogle forslag til runder p√• forslag til nye funktionaliteter, og da vi benytter modulariserede arkitektur med DI, vil vi "
            )
        }

        item {
            Text("To the moon and back")
            VSpacer(x3)
            Text("Ogs√• en lille speed-run? G√∂r den til en l√¶kker animation ;)")
        }

        // These items render nothing and take no space in the list.
        item { }

        item { }

        item { }

        item { }

    }

}
