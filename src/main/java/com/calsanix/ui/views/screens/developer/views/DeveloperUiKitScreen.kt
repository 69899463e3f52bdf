/*
 * Lays out a scrolling developer page on a sand40 background: developer inputs, an introductory
 * heading and text, typography samples, then three groups of buttons. Each button group repeats
 * one grid of light or dark, enabled or disabled, and without or with an icon. It then repeats
 * that grid with a remembered true flag for the synchronizing or loading look. The only state is
 * those remembered flags, created inside the item blocks, and the page itself never writes them.
 * The buttons get no handlers here, so the page is for checking how they look.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.sand40
import com.calsanix.ui.views.global.theme.sand500
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.LazyColumnInset
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

@Composable
fun DeveloperUiKitScreen() {

    // Fills the width and paints the theme's sand40 colour behind all items, and items are centred
    // horizontally.
    LazyColumnInset(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.sand40),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        item {
            // Shares this item with the inputs below, so the spacing scrolls with them.
            HSpacer()

            DevInputs()
        }

        item {
            // The space above and below the heading comes from these spacers, not from padding on
            // the text.
            VSpacer(x3)

            // Uses the Material h4 style in sand500 and centres its lines inside the side padding.
            Text(
                modifier = Modifier.padding(horizontal = x3),
                text = "Hey Kim! Velkommen til kampen mod 1000-millioner prins-konfetti-kanonerne!",
                style = MaterialTheme.typography.h4,
                color = MaterialTheme.colors.sand500,
                textAlign = TextAlign.Center
            )

            VSpacer(x3)

            // Each \n pair leaves a blank line between the two paragraphs; with no style or colour
            // given, this text falls back to the default text style.
            Text(
                modifier = Modifier.padding(horizontal = x3),
                text = "For vores udviklere og testere, vil jeg lyfte sl√∏r og fjer over denne guide, med det m√•l at give videre og introducere lidt p√• tv√¶rs.\n" +
                        "\n" +
                        "Vi vil gennemg√• indstillingerne, test konfetti, UI-toolkit, se hvilke CI'er jeg har opsat til jobbet, dele nogle forslag til runder p√• forslag til nye funktionaliteter, og da vi benytter modulariserede arkitektur med DI, vil vi "
            )
        }

        item {
            // Has no modifier, style or padding, so these lines show the default text look next to
            // the styled heading above.
            Text("To the moon and back")
            VSpacer(x3)
            // Sits below the spacer; both lines share one list item.
            Text("Ogs√• en lille speed-run? G√∂r den til en l√¶kker animation ;)")
        }

        // The first two heading styles of serendipityTypography, so changes to h1 or h2 can be
        // checked by eye.
        item {
            // Uses serendipityTypography directly instead of MaterialTheme.typography, so the
            // sample shows that typography whatever the theme supplies; the top padding separates
            // it from the item above.
            Text(text = "H1 Serendipity", modifier = Modifier.padding(top = 20.dp), style =
                serendipityTypography.h1)
            // Has no padding, so the H2 sample sits directly under H1.
            Text(text = "H2 Serendipity", style = serendipityTypography.h2)
        }

        // Every OutlinedButton variant: enabled or disabled, light or dark, with or without an icon.
        item {
            // The padding and 20 dp gaps keep the sixteen buttons apart, and the column centres
            // them within the list item.
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The first four have no icon and no synchronizing state, in light then dark,
                // active then disabled.
                OutlinedButton(isEnabled = true, title = "Light active", isDark = false)
                OutlinedButton(isEnabled = false, title = "Light disabled", isDark = false)
                OutlinedButton(isEnabled = true, title = "Dark active", isDark = true)
                OutlinedButton(isEnabled = false, title = "Dark disabled", isDark = true)
                // The same four cases again, with the fish drawable as icon.
                OutlinedButton(isEnabled = true, title = "Light active", image = R.drawable.fish,
                    isDark = false)
                OutlinedButton(isEnabled = false, title = "Light disabled", image = R.drawable.fish,
                    isDark = false)
                // Takes a string resource id instead of a literal title, plus a different
                // drawable, so this button also shows those argument forms.
                OutlinedButton(isEnabled = true, title = R.string.fish_text,
                    image = R.drawable.plastic_bubble, isDark = true)
                OutlinedButton(isEnabled = false, title = "Dark disabled", image = R.drawable.fish,
                    isDark = true)
                // The same remembered state goes to all eight buttons below.
                val state = remember { mutableStateOf(true) }
                // Receives the MutableState object itself, not a Boolean as in the filled and
                // plain groups, so OutlinedButton reads the flag on its own side.
                OutlinedButton(isEnabled = true, title = "Light active", isDark = false, isSynchronizing = state)
                OutlinedButton(isEnabled = false, title = "Light disabled", isDark = false, isSynchronizing = state)
                OutlinedButton(isEnabled = true, title = "Dark active", isDark = true, isSynchronizing = state)
                OutlinedButton(isEnabled = false, title = "Dark disabled", isDark = true, isSynchronizing = state)
                // Icon variants of the synchronizing set, in the same order as the icon row above.
                OutlinedButton(isEnabled = true, title = "Light active", image = R.drawable.fish,
                    isDark = false, isSynchronizing = state)
                OutlinedButton(isEnabled = false, title = "Light disabled", image = R.drawable.fish,
                    isDark = false, isSynchronizing = state)
                OutlinedButton(isEnabled = true, title = "Dark active", image = R.drawable.fish,
                    isDark = true, isSynchronizing = state)
                OutlinedButton(isEnabled = false, title = "Dark disabled", image = R.drawable.fish,
                    isDark = true, isSynchronizing = state)
            }
        }

        // Every FilledButton variant in the same grid as the outlined buttons.
        item {
            // Uses the same padding, spacing and centring as the outlined group, so the two grids
            // can be compared side by side.
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The order matches the outlined grid: four without an icon, then four with the
                // fish icon.
                FilledButton(isEnabled = true, title = "Light active", isDark = false)
                FilledButton(isEnabled = false, title = "Light disabled", isDark = false)
                FilledButton(isEnabled = true, title = "Dark active", isDark = true)
                FilledButton(isEnabled = false, title = "Dark disabled", isDark = true)
                FilledButton(isEnabled = true, title = "Light active", image = R.drawable.fish,
                    isDark = false)
                FilledButton(isEnabled = false, title = "Light disabled", image = R.drawable.fish,
                    isDark = false)
                FilledButton(isEnabled = true, title = "Dark active", image = R.drawable.fish,
                    isDark = true)
                FilledButton(isEnabled = false, title = "Dark disabled", image = R.drawable.fish,
                    isDark = true)
                // Read through the by delegate as a plain Boolean; nothing changes it, so these
                // buttons always receive true.
                val state by remember { mutableStateOf(true) }
                // FilledButton gets a Boolean here, so it cannot write the flag back.
                FilledButton(isEnabled = true, title = "Light active", isDark = false, isSynchronizing = state)
                FilledButton(isEnabled = false, title = "Light disabled", isDark = false, isSynchronizing = state)
                FilledButton(isEnabled = true, title = "Dark active", isDark = true, isSynchronizing = state)
                FilledButton(isEnabled = false, title = "Dark disabled", isDark = true, isSynchronizing = state)
                // Icon variants of the synchronizing set.
                FilledButton(isEnabled = true, title = "Light active", image = R.drawable.fish,
                    isDark = false, isSynchronizing = state)
                FilledButton(isEnabled = false, title = "Light disabled", image = R.drawable.fish,
                    isDark = false, isSynchronizing = state)
                FilledButton(isEnabled = true, title = "Dark active", image = R.drawable.fish,
                    isDark = true, isSynchronizing = state)
                FilledButton(isEnabled = false, title = "Dark disabled", image = R.drawable.fish,
                    isDark = true, isSynchronizing = state)
            }
        }

        // Plain button showcase: light/dark, active/disabled, without and with icon, first plain
        // and then bound to a remembered state flag.
        item {
            // Uses the same layout values as the other two groups, written one argument per line.
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // PlainButton calls its label text and its switch enabled, unlike the title and
                // isEnabled of the other buttons, and takes its drawable as icon.
                PlainButton(text = "Light active", isDark = false, enabled = true)
                PlainButton(text = "Light disabled", isDark = false, enabled = false)
                PlainButton(text = "Dark active", isDark = true, enabled = true)
                PlainButton(text = "Dark disabled", isDark = true, enabled = false)
                // The fish drawable is passed as icon for the four icon cases.
                PlainButton(text = "Light active", icon = R.drawable.fish, isDark = false, enabled = true)
                PlainButton(text = "Light disabled", icon = R.drawable.fish, isDark = false, enabled = false)
                PlainButton(text = "Dark active", icon = R.drawable.fish, isDark = true, enabled = true)
                PlainButton(text = "Dark disabled", icon = R.drawable.fish, isDark = true, enabled = false)
                // The flag starts true and nothing here changes it, so every button below is shown
                // in its loading state.
                val state = remember { mutableStateOf(true) }
                // state.value is read during composition, so the buttons get a Boolean; a change
                // to the flag would recompose this column and pass the new value.
                PlainButton(text = "Light active", isDark = false, enabled = true, isLoading = state.value)
                PlainButton(text = "Light disabled", isDark = false, enabled = false, isLoading = state.value)
                PlainButton(text = "Dark active", isDark = true, enabled = true, isLoading = state.value)
                PlainButton(text = "Dark disabled", isDark = true, enabled = false, isLoading = state.value)
                // Loading variants with the icon, in the same light and dark, active and disabled
                // order.
                PlainButton(text = "Light active", icon = R.drawable.fish, isDark = false, enabled = true, isLoading = state.value)
                PlainButton(text = "Light disabled", icon = R.drawable.fish, isDark = false, enabled = false, isLoading = state.value)
                PlainButton(text = "Dark active", icon = R.drawable.fish, isDark = true, enabled = true, isLoading = state.value)
                PlainButton(text = "Dark disabled", icon = R.drawable.fish, isDark = true, enabled = false, isLoading = state.value)
            }
        }

    }

}
