/*
 * Shows a button labelled with the initial text and a dropdown of string items, passing the chosen
 * raw item back to the caller. Whether the menu is open is kept as local remembered state: the
 * button opens it, and either picking an item or dismissing closes it.
 */
package com.calsanix.ui.views.reusable.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList

@Composable
fun SGItemDropdownMenuView(
    modifier: Modifier = Modifier,
    initialText: String,
    itemList: ImmutableList<String>,
    selectedIndex: Int? = null,
    isEnabled: Boolean = false,
    formatter: ((String) -> String)? = null,
    specialListFormatter: ((String) -> String)? = null,
    onItemSelected: (String) -> Unit,
) {
    // The flag starts false and survives recomposition, so the menu is closed until the button is
    // clicked.
    val (menuExpanded, setMenuExpanded) = remember { mutableStateOf(false) }

    Box(
        modifier = modifier,
    ) {
        // If no formatter is given, initialText is shown exactly as passed.
        SGDropdownButton(
            text = formatter?.invoke(initialText) ?: initialText,
            isEnabled = isEnabled,
            onClick = { setMenuExpanded(true) },
        )
        // Dismissing the menu only closes it and does not call onItemSelected.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { setMenuExpanded(false) },
            modifier = Modifier.requiredSizeIn(maxHeight = 240.dp),
        ) {
            itemList.forEach {
                // The menu is closed before onItemSelected runs, and the callback gets the raw
                // item rather than the formatted text.
                DropdownMenuItem(
                    onClick = {
                        setMenuExpanded(false)
                        onItemSelected(it)
                    },
                ) {
                    // The list-specific formatter takes precedence over the general one
                    Text(text = specialListFormatter?.invoke(it) ?: formatter?.invoke(it) ?: it)
                }
            }
        }
    }
}
