package com.calsanix.managers.snackbar

import androidx.compose.material.SnackbarDuration
import com.calsanix.R

/**
 * A snackbar request as published to ISnackbarManager; the manager resolves its texts. A snackbar
 * with an action stays longer, so there is time to tap it.
 */
sealed class SnackbarEvent(
    val message: SnackbarText,
    val actionData: SnackbarAction? = null,
    val style: SnackbarStyle = SnackbarStyle.Default(),
    val showDismiss: Boolean = false,
    val onDismiss: (() -> Unit)? = null,
) {
    /**
     * Any event that carries an action lasts Long, so Default and FavoriteChange depend on whether
     * an action is passed. Share always has one.
     */
    val duration: SnackbarDuration
        get() = if (actionData != null) SnackbarDuration.Long else SnackbarDuration.Short

    class Default(
        text: SnackbarText,
        action: SnackbarAction? = null,
    ) : SnackbarEvent(message = text, actionData = action)

    /**
     * Without a text of its own the generic error message is shown.
     */
    class Error(
        text: SnackbarText? = null,
    ) : SnackbarEvent(message = text ?: SnackbarText.ResourceText(R.string.error_general))

    /**
     * Without a text of its own the no-network message is shown.
     */
    class NetworkError(
        text: SnackbarText? = null,
    ) : SnackbarEvent(message = text ?: SnackbarText.ResourceText(R.string.errorNetwork))

    /**
     * There is no action here, so this event is always Short.
     */
    class BasketChange(
        text: SnackbarText,
    ) : SnackbarEvent(message = text, style = SnackbarStyle.BasketChange)

    class FavoriteChange(
        text: SnackbarText,
        action: SnackbarAction? = null,
    ) : SnackbarEvent(message = text, actionData = action, style = SnackbarStyle.FavoriteChange)

    /**
     * The action is required, so a share snackbar is always Long. A dismiss button is shown unless
     * withDismissAction is false.
     */
    class Share(
        text: SnackbarText,
        action: SnackbarAction,
        withDismissAction: Boolean = true,
        onDismissed: (() -> Unit)? = null,
        imageUrl: String,
        imageDescription: String,
    ) : SnackbarEvent(
        message = text,
        actionData = action,
        style = SnackbarStyle.Share(imageUrl = imageUrl, imageDescription = imageDescription),
        showDismiss = withDismissAction,
        onDismiss = onDismissed,
    )
}
