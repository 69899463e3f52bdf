/*
 * Draws a settings section: an optional uppercase title with a divider, then caller content that
 * inherits the accordion text style. Both overloads, one taking a string resource id and one a
 * plain string, share the same private title and content helpers.
 */
package com.calsanix.ui.views.screens.settings.views

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.accordionText
import com.calsanix.ui.views.global.theme.button

@Composable
fun StyledSectionView(
  @StringRes
  titleRes: Int? = null,
  content: @Composable () -> Unit
) {
  Column {
    // A null titleRes skips both the title and its divider, leaving only the content.
    titleRes?.let { StyledSectionTitle(stringResource(id = it)) }
    StyledSectionContent(content)
  }
}

@Composable
fun StyledSectionView(
  title: String,
  content: @Composable () -> Unit
) {
  Column {
    StyledSectionTitle(title)
    StyledSectionContent(content)
  }
}

@Composable
private fun ColumnScope.StyledSectionContent(content: @Composable () -> Unit) {
  // Text inside content uses accordionText by default unless it sets its own style.
  ProvideTextStyle(accordionText) {
    content()
  }
}

@Composable
private fun ColumnScope.StyledSectionTitle(title: String) {
  Text(
    text = title.uppercase(),
    modifier = Modifier.padding(
      bottom = Spacing.Pt8.value
    ),
    color = AppColor.brown60,
    style = button
  )
  // The divider sits below the title's bottom padding, so it appears only when a title does.
  Divider()
}
