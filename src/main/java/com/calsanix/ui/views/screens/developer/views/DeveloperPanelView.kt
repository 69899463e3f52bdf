/*
 * A hidden developer panel: a half-transparent gear icon toggles a sliding column of buttons, and
 * each button first collapses the panel and then either calls a navigation callback supplied by
 * the caller or raises a flag that shows a dialog or the in-app review view. DeveloperPanelView
 * owns four remembered MutableState flags. It passes the expanded flag, plus lambdas that set the
 * dialog flags, down to DeveloperPanelSettings. Each dialog clears its own flag through the onText
 * or onDismiss callback it is given. The content-id dialog hands a parsed Int upward, while the
 * log dialog's non-blank text becomes a critical log entry.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.isNumeric
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.ui.views.reusable.InAppReviewView

import kotlin.text.toIntOrNull

/**
 * Entry composable of the panel; the caller provides every navigation target, and this function
 * keeps only the visibility flags.
 */
@Composable
fun DeveloperPanelView(
    navigateToInfo: () -> Unit,
    navigateToUiKit: () -> Unit,
    navigateToChangeMarket: () -> Unit,
    navigateToContentBlocks: () -> Unit,
    navigateToContentBlockById: (Int) -> Unit,
    navigateToConfetti: () -> Unit,
    toggleAppInfo: () -> Unit
) {
    // Drives the AnimatedVisibility below and is passed to DeveloperPanelSettings so that each
    // settings button can collapse the panel.
    val expanded = remember { mutableStateOf(false) }
    // While true, EnterContentIdDialog is composed; its onText and onDismiss lambdas are the only
    // places that reset it.
    val openContentIdDialog = remember { mutableStateOf(false) }
    // While true, ExportLogDialog is composed; it is reset by accepting non-blank text or by
    // dismissing.
    val openExportLogDialog = remember { mutableStateOf(false) }
    // While true, InAppReviewView stays in composition; no code in this file sets it back to
    // false.
    val showAppReview = remember { mutableStateOf(false) }

    if (openContentIdDialog.value) {
        EnterContentIdDialog(
            onText = remember(navigateToContentBlockById) {
                {
                    openContentIdDialog.value = false
                    navigateToContentBlockById(it)
                }
            },
            onDismiss = remember { { openContentIdDialog.value = false } }
        )
    }

    if (openExportLogDialog.value) {
        ExportLogDialog(
            onText = remember {
                {
                    // Entered text is prefixed, so typing "abc" logs "DEV LOG - abc".
                    Logger.logCritical(CriticalLog("DEV LOG - $it"))
                    openExportLogDialog.value = false
                }
            },
            onDismiss = remember { { openExportLogDialog.value = false } }
        )
    }

    if (showAppReview.value) {
        InAppReviewView()
    }

    // Fills the screen and aligns children to the End, so the gear and panel sit at the right
    // edge, vertically centred.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Remembered without keys because it touches only the remembered expanded state;
                // tapping the gear flips it from false to true and back.
                val onExpand = remember {
                    {
                        expanded.value = !expanded.value
                    }
                }
                // Uses a platform drawable with an empty content description; the black background
                // and 10.dp padding are drawn before the click area, so the padding is part of the
                // clickable region.
                Image(
                    painterResource(android.R.drawable.ic_menu_manage),
                    "",
                    modifier = Modifier
                        .alpha(0.5f)
                        .background(Color.Black)
                        .padding(10.dp)
                        .clickable(onClick = onExpand)
                )
            }

            // The panel grows from its End edge when shown and shrinks when hidden; the gear
            // column stays visible either way.
            AnimatedVisibility(
                visible = expanded.value,
                enter = expandHorizontally(expandFrom = Alignment.End),
                exit = shrinkHorizontally(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Arguments are positional, so their order must match DeveloperPanelSettings:
                    // the first inline lambda fills showContentIdInput, the second fills
                    // showExportLogInput and the last fills showAppReview.
                    DeveloperPanelSettings(
                        expanded,
                        navigateToInfo,
                        navigateToUiKit,
                        navigateToChangeMarket,
                        navigateToContentBlocks,
                        navigateToConfetti,
                        { openContentIdDialog.value = true },
                        { openExportLogDialog.value = true },
                        toggleAppInfo,
                        { showAppReview.value = true }
                    )
                }
            }
        }
    }
}

/**
 * Renders one TextButton per action on a black column; every click handler sets expanded to false
 * before calling its callback, so the panel closes whichever action is chosen.
 */
@Composable
private fun DeveloperPanelSettings(
    expanded: MutableState<Boolean>,
    navigateToInfo: () -> Unit,
    navigateToUiKit: () -> Unit,
    navigateToChangeMarket: () -> Unit,
    navigateToContentBlocks: () -> Unit,
    navigateToConfetti: () -> Unit,
    showContentIdInput: () -> Unit,
    showExportLogInput: () -> Unit,
    toggleAppInfo: () -> Unit,
    showAppReview: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Color.Black)
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TextButton(
            remember(expanded, navigateToInfo) {
                {
                    expanded.value = false
                    navigateToInfo()
                }
            }
        ) {

            Text(stringResource(id = R.string.info), color = Color.White)
        }

        TextButton(
            remember(expanded, navigateToUiKit) {
                {
                    expanded.value = false
                    navigateToUiKit()
                }
            }
        ) {
            Text(stringResource(id = R.string.ui_kit), color = Color.White)
        }

        TextButton(
            remember(expanded, navigateToChangeMarket) {
                {
                    expanded.value = false
                    navigateToChangeMarket()
                }
            }
        ) {
            Text(stringResource(id = R.string.changeMarket), color = Color.White)
        }

        TextButton(
            remember(expanded, navigateToContentBlocks) {
                {
                    expanded.value = false
                    navigateToContentBlocks()
                }
            }
        ) {
            Text(stringResource(id = R.string.contentBlocks), color = Color.White)
        }

        TextButton(
            remember(expanded, showContentIdInput) {
                {
                    expanded.value = false
                    showContentIdInput()
                }
            }
        ) {
            Text(stringResource(id = R.string.navigateToContentId), color = Color.White)
        }

        TextButton(
            remember(expanded, toggleAppInfo) {
                {
                    expanded.value = false
                    toggleAppInfo()
                }
            }
        ) {
            Text(stringResource(id = R.string.info_app), color = Color.White)
        }

        TextButton(
            remember(expanded, showAppReview) {
                {
                    expanded.value = false
                    showAppReview()
                }
            }
        ) {
            Text(stringResource(id = R.string.app_review), color = Color.White)
        }

        TextButton(
            remember(expanded, navigateToConfetti) {
                {
                    expanded.value = false
                    navigateToConfetti()
                }
            }
        ) {
            Text(stringResource(id = R.string.confetti), color = Color.White)
        }

        TextButton(
            remember(expanded, showExportLogInput) {
                {
                    expanded.value = false
                    showExportLogInput()
                }
            }
        ) {
            Text(stringResource(id = R.string.exportLog), color = Color.White)
        }

    }
}

/**
 * Collects a content id and calls onText with it as an Int; it does not hide itself, so the caller
 * must reset its own flag in onText and onDismiss.
 */
@Composable
fun EnterContentIdDialog(
    onText: (id: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered inside the dialog, so the field starts empty each time the dialog re-enters
    // composition.
    val textState = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = {
            Text(stringResource(id = R.string.navigateToContentId))
        },
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                TextField(
                    value = textState.value,
                    onValueChange = {
                        if (it.isNumeric())
                            textState.value = it
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        },
        buttons = {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f, so they split the row width equally around the
                // 16.dp spacer.
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel)
                    )
                }
                Spacer(Modifier.width(16.dp))
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        textState.value.toIntOrNull()?.let(onText)
                    }
                ) {
                    Text(
                        text = stringResource(id = R.string.accept)
                    )
                }
            }
        },
        modifier = Modifier.padding(24.dp)
    )
}

/**
 * Collects free text for the log; like the id dialog, it relies on the caller to clear the flag
 * that shows it.
 */
@Composable
private fun ExportLogDialog(
    onText: (txt: String) -> Unit,
    onDismiss: () -> Unit,
) {
    val textState = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = {
            Text(stringResource(id = R.string.exportLog))
        },
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                TextField(
                    value = textState.value,
                    onValueChange = {
                        textState.value = it
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
                )
            }
        },
        buttons = {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel)
                    )
                }
                Spacer(Modifier.width(16.dp))
                Button(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        if (textState.value.isNotBlank())
                            onText(textState.value)
                    }
                ) {
                    Text(
                        text = stringResource(id = R.string.accept)
                    )
                }
            }
        },
        modifier = Modifier.padding(24.dp)
    )
}
