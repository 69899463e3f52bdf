/*
 * Builds a screen top bar with an uppercase title, an optional back button, trailing icon buttons
 * and an optional disclaimer icon and disclaimer bar. The string-resource overload resolves its
 * title and delegates to the String overload. That overload adds a close action when allowed,
 * builds the back action and passes both to DismissibleTopContent, which lays them out through
 * TopBarCustomTitlePadding. Back and close each call their callback and then hide the software
 * keyboard. The top-bar disclaimer icon reports false to the visibility callback, while collapsing
 * the disclaimer bar reports true.
 */
package com.calsanix.ui.views.global.topbar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.unit.dp
import com.calsanix.R as LR
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.managers.disclaimer.DisclaimerState
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.toColor
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.disclaimer.DisclaimerBarContent
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.modifiers.skeleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The showDivider default here is true, unlike the String overload's false, and isLoading is not
 * forwarded, so this overload never shows the loading skeleton.
 */
@Composable
fun DismissibleTopBar(
    @StringRes titleRes: Int,
    onCloseClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    showBack: Boolean = false,
    showClose: Boolean = true,
    showDivider: Boolean = true,
    actions: ImmutableList<TopBarIconButtonState> = emptyImmutableList(),
    disclaimerState: DisclaimerState? = null,
    onDisclaimerVisibleChange: ((Boolean) -> Unit)? = null,
    onHelp: ((InfoSheetType) -> Unit)? = null,
    onLinkClick: ((url: String, title: String) -> Unit)? = null,
) = DismissibleTopBar(
    title = stringResource(titleRes),
    onCloseClick = onCloseClick,
    onBackClick = onBackClick,
    showBack = showBack,
    showClose = showClose,
    showDivider = showDivider,
    actions = actions,
    disclaimerState = disclaimerState,
    onDisclaimerVisibleChange = onDisclaimerVisibleChange,
    onHelp = onHelp,
    onLinkClick = onLinkClick,
)

@Composable
fun DismissibleTopBar(
    title: String,
    isLoading: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    showBack: Boolean = false,
    showClose: Boolean = true,
    showDivider: Boolean = false,
    actions: ImmutableList<TopBarIconButtonState> = emptyImmutableList(),
    disclaimerState: DisclaimerState? = null,
    onDisclaimerVisibleChange: ((Boolean) -> Unit)? = null,
    onHelp: ((InfoSheetType) -> Unit)? = null,
    onLinkClick: ((url: String, title: String) -> Unit)? = null,
) {
    // The controller can be null when no keyboard controller is available, which is why both
    // button actions call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both labels are resolved during composition so the button label lambdas only return the
    // captured strings.
    val closeLabel = stringResource(LR.string.image_description_close)
    val backLabel = stringResource(LR.string.top_bar_back)

    // The close button is hidden while a closable disclaimer is active on the page
    val showCloseButton =
        showClose && (disclaimerState == null || !disclaimerState.isActiveOnPage || !disclaimerState.canClose)
    // The close button goes after the caller's actions, so it is drawn last. For example, two
    // caller actions plus close give three buttons, with the cross on the far end.
    val allActions =
        if (showCloseButton) {
            (
                actions +
                    TopBarIconButtonState(
                        iconId = LR.drawable.ic_cross,
                        label = { closeLabel },
                        action = {
                            onCloseClick?.invoke()
                            keyboardController?.hide()
                        },
                    )
            ).toImmutableList()
        } else {
            // With the close button hidden, the caller's list is passed on unchanged.
            actions
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A back button is built whenever showBack is true, even with a null onBackClick; its tap
        // then only hides the keyboard. The close button behaves the same way.
        val navigationAction =
            if (showBack) {
                TopBarIconButtonState(
                    iconId = LR.drawable.ic_back,
                    label = { backLabel },
                    action = {
                        onBackClick?.invoke()
                        keyboardController?.hide()
                    },
                )
            } else {
                null
            }

        DismissibleTopContent(
            title = title,
            isLoading = isLoading,
            navigationAction = navigationAction,
            actions = allActions,
            setDisclaimerVisibleState = onDisclaimerVisibleChange,
            disclaimerState = disclaimerState,
        )

        // The divider sits between the title row and the disclaimer bar below it.
        if (showDivider) SgDivider()

        // The disclaimer bar needs both a state and a visibility callback. It also needs onHelp
        // (checked below), while onLinkClick may stay null.
        if (disclaimerState != null && onDisclaimerVisibleChange != null) {
            // Collapsing the bar reports true, the opposite of the top-bar disclaimer icon, which
            // reports false.
            val onShowBubbleChange = {
                onDisclaimerVisibleChange.invoke(true)
            }

            if (onHelp != null) {
                DisclaimerBarContent(
                    disclaimerState = disclaimerState,
                    collapse = onShowBubbleChange,
                    navigateToWebView = onLinkClick,
                    showInfoSheet = onHelp,
                )
            }
        }
    }
}

/**
 * The opt-in is required by the experimental invisibleToUser semantics used on a blank title.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DismissibleTopContent(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = AppColor.brown80,
    isLoading: Boolean = false,
    solidIconBackground: Boolean = false,
    navigationAction: TopBarIconButtonState? = null,
    actions: ImmutableList<TopBarIconButtonState> = emptyImmutableList(),
    disclaimerState: DisclaimerState? = null,
    setDisclaimerVisibleState: ((Boolean) -> Unit)? = null,
) {
    // True only when a state is given and its shouldShowTopBarIcon returns true; a null state
    // counts as false.
    val shouldShowDisclaimerButton = disclaimerState?.shouldShowTopBarIcon() == true

    // Transparent colours and zero elevation let the bar show whatever lies behind it.
    // solidIconBackground is applied to the navigation button and every action button alike.
    TopBarCustomTitlePadding(
        modifier = modifier,
        navigationIcon =
            navigationAction?.let { action ->
                {
                    TopBarIconButton(
                        iconRes = action.iconId,
                        label = action.label,
                        isWhite = action.isWhite,
                        solidIconBackground = solidIconBackground,
                        onClick = action.action,
                    )
                }
            },
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
        elevation = 0.dp,
        title = {
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .skeleton(isLoading)
                        .applyIf(title.isBlank()) {
                            // A blank title is removed from the accessibility tree so screen
                            // readers skip an empty heading. The skeleton modifier still applies
                            // while isLoading is true.
                            clearAndSetSemantics { invisibleToUser() }
                        },
                text = title.uppercase(),
                style = navigationTitle,
                color = titleColor,
            )
        },
        actions = {
            if (shouldShowDisclaimerButton) {
                // The disclaimer icon is drawn before the action buttons. Missing model colours
                // fall back to brown80 for the icon and sand10 for its background.
                TopBarDisclaimerButton(
                    iconUrl = disclaimerState?.model?.icon?.url,
                    contentDesc = disclaimerState?.model?.text,
                    color = disclaimerState?.model?.textColor?.toColor() ?: AppColor.brown80,
                    backgroundColor = disclaimerState?.model?.backgroundColor?.color ?: AppColor.sand10,
                    onClick = {
                        setDisclaimerVisibleState?.invoke(false)
                    },
                )
            }
            actions.forEach { action ->
                TopBarIconButton(
                    iconRes = action.iconId,
                    label = action.label,
                    isWhite = action.isWhite,
                    solidIconBackground = solidIconBackground,
                    onClick = action.action,
                )
            }
        },
    )
}
