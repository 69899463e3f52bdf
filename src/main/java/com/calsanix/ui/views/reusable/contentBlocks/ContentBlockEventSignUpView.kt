/*
 * Renders an event sign-up block: a full-width "book now" button that hands the model's recipient,
 * subject and body to openEmail, plus a centred notice under it when sign-ups are closed. The
 * model's active flag decides both whether the button is enabled and whether the notice is shown,
 * so the two always agree.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockEventSignup
import com.calsanix.extensions.openEmail
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.reusable.buttons.FilledButton

@Composable
fun ContentBlockEventSignupView(model: ContentBlockEventSignup) {
    // The context is read here, in composable scope, because the onClick lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 54.dp, bottom = 54.dp, start = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isEnabled is tied to model.active, so a closed event shows a disabled button rather than
        // a hidden one, keeping the layout the same size.
        FilledButton(
            titleRes = R.string.book_now,
            imageRes = R.drawable.ic_book,
            modifier = Modifier.fillMaxWidth(),
            isDark = true,
            isEnabled = model.active,
            onClick = {
                context.openEmail(
                    model.recipientEmailAddress,
                    model.emailSubject,
                    model.emailText
                )
            },
        )
        // When the event is inactive, a 10dp spacer and the closed-sign-ups text are added below
        // the button; when it is active, nothing follows the button.
        if (!model.active) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.signups_have_closed_for_this_event),
                color = AppColor.brown80,
                textAlign = TextAlign.Center,
                style = petiteText
            )
        }
    }
}
