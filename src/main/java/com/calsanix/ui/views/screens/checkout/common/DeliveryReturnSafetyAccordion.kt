/*
 * Shows a full-width checkout block of two stacked expandable rows framed by dividers: one holds
 * delivery and return terms, the other holds safety terms. Expanding a row reports a mini-page
 * opening to Tracking with a screen name read from resources. Each terms section in the first row
 * has an underlined link that passes the matching InfoSheetType to the caller's showInfoSheet, so
 * the caller decides how the sheet appears. For screen readers, each section's children are
 * replaced by one merged description, plus a custom click action where the section has a link.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.reusable.SgDivider

/**
 * The function reads screenClass only in the safety row's tracking call, and showInfoSheet only
 * ever receives DeliveryPolicy or ReturnPolicy from the first row.
 */
@Composable
fun DeliveryReturnSafetyAccordion(
    modifier: Modifier = Modifier,
    screenClass: ScreenClass,
    showInfoSheet: (InfoSheetType) -> Unit
) {
    // stringResource is composable and cannot run inside the onClick lambdas, so the name is
    // resolved once here and captured by both tracking calls.
    val miniPageScreenName = stringResource(R.string.kp_screen_acordion)
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Dividers above, between and below the two rows give three separator lines in all.
        SgDivider()

        // onClick only sends the tracking event, here with a fixed ScreenClass.Checkout, and
        // content supplies the composable body of the row.
        ExpandRowView(
            title = stringResource(R.string.kp_txt_deliver_terms_header).uppercase(),
            textStyle = subHeader1,
            onClick = {
                Tracking.opensMiniPage(MiniPage.AccordionDeliveryReturnConditions, miniPageScreenName, ScreenClass.Checkout)
            },
            content = {
                val deliveryContentDescription =
                    stringResource(R.string.kp_title_deliver_terms) + ". " + stringResource(id = R.string.kp_txt_deliver_terms)
                val policyLinkLabel = stringResource(R.string.kp_link_policy)
                val focusManager = LocalFocusManager.current

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each section is announced as one node with a click action that opens its policy sheet.
                    Column(modifier = Modifier.clearAndSetSemantics {
                        // The title and body are joined with ". ", so a reader hears "Title. Body"
                        // as one announcement, and the link text is left out because it becomes
                        // the action label instead.
                        contentDescription = deliveryContentDescription
                        // Returning true reports the action as handled, and clearing focus after
                        // requesting the sheet stops focus from staying on this row.
                        onClick(policyLinkLabel, action = {
                            showInfoSheet(InfoSheetType.DeliveryPolicy)
                            focusManager.clearFocus()
                            true
                        })
                    }) {
                        // clearAndSetSemantics on the parent drops the semantics of these Text
                        // children, so the visible text is not read a second time after the merged
                        // description.
                        Text(
                            text = stringResource(id = R.string.kp_title_deliver_terms),
                            color = AppColor.brown80,
                            style = detailHeader,
                        )
                        Text(
                            text = stringResource(id = R.string.kp_txt_deliver_terms),
                            color = AppColor.brown80,
                            style = detailText,
                        )
                        // The clickable serves touch input, while the semantics onClick above
                        // serves accessibility services, so both must pass the same InfoSheetType.
                        Text(
                            text = stringResource(R.string.kp_link_policy),
                            color = AppColor.brown80,
                            style = detailText,
                            textDecoration = TextDecoration.Underline,
                            modifier = Modifier.clickable {
                                showInfoSheet(InfoSheetType.DeliveryPolicy)
                                focusManager.clearFocus()
                            }
                        )
                    }

                    // This adds 24 dp of vertical space between the delivery section and the
                    // return section.
                    Spacer(Modifier.height(24.dp))
                    // The description is built the same way as the delivery one, from the title,
                    // ". " and the body text.
                    val returnContentDescription =
                        stringResource(R.string.kp_title_exchange_return_terms) + ". " + stringResource(id = R.string.kp_txt_exchange_refund)
                    Column(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = returnContentDescription
                            // Both sections use the same policy link label for their actions, so
                            // screen readers tell them apart only by each section's description.
                            onClick(label = policyLinkLabel, action = {
                                showInfoSheet(InfoSheetType.ReturnPolicy)
                                focusManager.clearFocus()
                                true
                            })
                        }
                    ) {
                        Text(
                            text = stringResource(id = R.string.kp_title_exchange_return_terms),
                            color = AppColor.brown80,
                            style = detailHeader,
                        )
                        Text(
                            text = stringResource(id = R.string.kp_txt_exchange_refund),
                            color = AppColor.brown80,
                            style = detailText,
                        )
                        Text(
                            text = stringResource(R.string.kp_link_policy),
                            color = AppColor.brown80,
                            style = detailText,
                            textDecoration = TextDecoration.Underline,
                            modifier = Modifier.clickable {
                                // The sheet type here has to match the ReturnPolicy in this
                                // section's semantics action, or touch and screen-reader users
                                // would open different sheets.
                                showInfoSheet(InfoSheetType.ReturnPolicy)
                            }
                        )
                    }
                }
            }
        )

        SgDivider()
        // Unlike the first row, this row passes the caller's screenClass to the tracking call.
        ExpandRowView(
            title = stringResource(R.string.kp_txt_safety_terms_header).uppercase(),
            textStyle = subHeader1,
            onClick = {
                Tracking.opensMiniPage(MiniPage.AccordionSafety, miniPageScreenName, screenClass)
            },
            content = {
                val context = LocalContext.current
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        // The semantics block is not composable, so the strings come from
                        // context.getString, and the result reads as title, ". ", first paragraph,
                        // a space, then the second paragraph, for example "T. P1 P2".
                        val descContentDesc =
                            context.getString(R.string.kp_title_safety_terms) + ". " + context.getString(R.string.kp_txt_safety_terms_1)
                                .plus(" " + context.getString(R.string.kp_txt_safety_terms_2))
                        // This section has no link, so its semantics carry only a description and
                        // no click action.
                        contentDescription = descContentDesc
                    }) {
                    // The character replacement changes only the displayed header, and the content
                    // description above keeps the resource text as it is.
                    Text(
                        text = stringResource(id = R.string.kp_title_safety_terms).replace(oldValue = "é", newValue = "e"),
                        color = AppColor.brown80,
                        style = detailHeader
                    )

                    // The two paragraphs render as separate Text elements, but the merged
                    // description joins them with a single space.
                    Text(
                        text = stringResource(id = R.string.kp_txt_safety_terms_1),
                        color = AppColor.brown80,
                        style = detailText
                    )

                    Text(
                        text = stringResource(id = R.string.kp_txt_safety_terms_2),
                        color = AppColor.brown80,
                        style = detailText
                    )
                }
            }
        )
        // This closing divider sits under the safety row.
        SgDivider()
    }
}
