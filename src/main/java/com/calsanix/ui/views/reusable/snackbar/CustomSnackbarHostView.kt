/*
 * Places a Material SnackbarHost at the bottom of a full-size box, above the navigation bar, and
 * draws each shown snackbar with StyledSnackbarView. The message, action label, dismiss flag and
 * style come from latestSnackbarMessageEvent, not from the host's snackbar data. That data is used
 * only to forward action and dismiss clicks, so callers must keep the event in step with what they
 * show through snackbarHostState.
 */
package com.calsanix.ui.views.reusable.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calsanix.managers.snackbar.SnackbarMessageEvent

@Composable
fun CustomSnackbarHostView(
    latestSnackbarMessageEvent: SnackbarMessageEvent?,
    snackbarHostState: SnackbarHostState,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // When latestSnackbarMessageEvent is null, this slot draws nothing, even while the host
        // state holds a visible snackbar.
        SnackbarHost(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .wrapContentHeight(Alignment.Bottom)
            .navigationBarsPadding(),
            hostState = snackbarHostState,
            snackbar = { data ->
                latestSnackbarMessageEvent?.let { latestMessage ->
                    StyledSnackbarView(
                        message = latestMessage.message,
                        actionLabel = latestMessage.actionLabel,
                        performAction = {
                            data.performAction()
                        }, dismiss = { data.dismiss() },
                        showDismiss = latestMessage.showDismiss,
                        snackbarStyle = latestMessage.style,
                    )
                }
            })
    }
}
