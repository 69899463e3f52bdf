/*
 * Renders a search input in a sand-colored column: a 16 dp spacer, then a LabelTextField with a
 * search icon that shows the current term. Each edit updates the locally remembered term and hands
 * a search call to the debounce state. The keyboard's Search action calls search directly. The
 * caller's validate is wrapped so that its returned String is dropped.
 */
package com.calsanix.ui.views.reusable.input

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.setupDebounceHandling

@Composable
fun SearchFieldView(
    @StringRes placeholderText: Int,
    initialTerm: String = "",
    enabled: Boolean = true,
    keyboardType: KeyboardType,
    validate: (String) -> String,
    search: (String) -> Unit
) {
    // Created with 800L. The typing path passes its search call through this state, while the IME
    // action below skips it and searches at once.
    val debounceState = setupDebounceHandling(800L)
    // Because remember has no key, initialTerm only seeds the term on first composition. A later
    // initialTerm from the caller does not replace what the user typed.
    var term by remember { mutableStateOf(initialTerm) }

    Column(
        modifier = Modifier
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // readOnly is the inverse of enabled, so a disabled field stays visible but cannot be
        // edited. The validate adapter runs the caller's validate, ignores its String result and
        // always gives LabelTextField null.
        LabelTextField(
            modifier = Modifier
                .padding(horizontal = 24.dp),
            label = placeholderText,
            onValueChange = {
                term = it
                debounceState.tryEmit {
                    // Reads term when the emitted block runs, so it searches whatever text the
                    // state holds then, which may be newer than this keystroke.
                    search(term)
                }
            },
            onImeKeyAction = { search(term) },
            input = term,
            readOnly = !enabled,
            validate = { s, _ -> validate(s); null },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Search
            ),
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.sostre_icon_search),
                    contentDescription = stringResource(placeholderText),
                    modifier = Modifier.size(16.dp),
                    tint = AppColor.brown80
                )
            },
            trailingIcon = {},
            backgroundColor = AppColor.sand10
        )
    }
}
