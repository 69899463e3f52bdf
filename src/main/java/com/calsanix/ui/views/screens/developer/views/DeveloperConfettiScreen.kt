/*
 * Builds a Jetpack Compose developer screen for firing confetti and inspecting what is running.
 * DeveloperConfettiScreen collects the view model's state and renders one button per confetti
 * type, a random button and five preset buttons; each preset builds parties from the current
 * market's colors. Every click goes back to the view model, and every emit button stays disabled
 * while state.party is non-null. The active parties are listed through PartyInfoView, and the
 * market picker at the bottom calls setMarket, which changes the colors shown by ColorView and
 * used by the presets.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.confetti.ConfettiManager
import com.calsanix.ui.views.global.confetti.ConfettiPresets
import com.calsanix.ui.views.global.confetti.IConfettiManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.buttonLink
import nl.dionsegijn.konfetti.core.Party

@Composable
private fun ChangeMarketView(state: DeveloperConfettiViewModel.ViewState, marketSelected: (Market) -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppColor.sand20),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "Change market:")
        Spacer(modifier = Modifier.height(16.dp))
        Market.allCases.forEach { market ->
            val selected = state.market == market
            Box(
                modifier =
                    Modifier
                        .height(30.dp)
                        .selectable(
                            selected = selected,
                            onClick = {
                                marketSelected(market)
                            },
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "${market.countryDisplayName} (${market.languageDisplayName})",
                        color = if (selected) Color.Blue else Color.Black,
                    )
                    Spacer(modifier = Modifier.width(4.dp))

                    // Shows the swatches this market would use, so markets can be compared without
                    // switching to them.
                    ConfettiManager.confettiColorsByMarket(market).forEach { color ->
                        ColorView(color)
                    }
                }
            }
        }
    }
}

@Composable
private fun ColorView(color: Int) {
    Box(
        modifier = Modifier.size(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(
            modifier =
                Modifier
                    .fillMaxSize()
                    .align(alignment = Alignment.Center),
            onDraw = {
                drawCircle(
                    color = Color(color).copy(alpha = 1.0f),
                    radius = minOf(size.width, size.height) / 2.0f,
                    style = Fill,
                    center =
                        Offset(
                            x = size.width / 2.0f,
                            y = size.height / 2.0f,
                        ),
                )
                drawCircle(
                    color = Color.Black,
                    radius = minOf(size.width, size.height) / 2.0f,
                    style = Stroke(width = 2.0f),
                    center =
                        Offset(
                            x = size.width / 2.0f,
                            y = size.height / 2.0f,
                        ),
                )
            },
        )
    }
}

@Composable
private fun CustomPartyButton(
    partyPreset: (List<Int>) -> List<Party>,
    emitParty: (List<Party>) -> Unit,
    state: DeveloperConfettiViewModel.ViewState,
    label: String,
) {
    OutlinedButton(
        onClick = {
            val party = partyPreset(ConfettiManager.confettiColorsByMarket(state.market))
            emitParty(party)
        },
        enabled = state.party == null,
    ) {
        Text(
            text = label,
            style = buttonLink,
        )
    }
}

@Composable
fun DeveloperConfettiScreen(viewModel: DeveloperConfettiViewModel) {
    // Recomposes whenever viewModel.viewState emits. Each use of state.value below reads the
    // latest snapshot.
    val state = viewModel.viewState.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // All content sits in this single item, so the LazyColumn's 16dp spacing never applies
        // between the inner elements. The explicit Spacers provide those gaps.
        item {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            ) {
                // One button per ConfettiType entry, labelled with its rawValue. The view model
                // builds the parties for that type.
                IConfettiManager.ConfettiType.entries.forEach { confettiType ->
                    Button(
                        onClick = { viewModel.emitConfetti(type = confettiType) },
                        enabled = state.value.party == null,
                    ) {
                        Text(
                            text = confettiType.rawValue,
                            style = buttonLink,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            ) {
                OutlinedButton(
                    onClick = viewModel::emitRandomConfetti,
                    enabled = state.value.party == null,
                ) {
                    Text(
                        text = "random",
                        style = buttonLink,
                    )
                }
                // The five preset buttons differ only in the preset function and the label. All of
                // them send their result through viewModel::emitParty.
                CustomPartyButton(
                    partyPreset = ConfettiPresets::festive,
                    emitParty = viewModel::emitParty,
                    state = state.value,
                    label = "festive",
                )
                CustomPartyButton(
                    partyPreset = ConfettiPresets::explode,
                    emitParty = viewModel::emitParty,
                    state = state.value,
                    label = "explode",
                )
                CustomPartyButton(
                    partyPreset = ConfettiPresets::mildExplode,
                    emitParty = viewModel::emitParty,
                    state = state.value,
                    label = "mildExplode",
                )
                CustomPartyButton(
                    partyPreset = ConfettiPresets::parade,
                    emitParty = viewModel::emitParty,
                    state = state.value,
                    label = "parade",
                )
                CustomPartyButton(
                    partyPreset = ConfettiPresets::rain,
                    emitParty = viewModel::emitParty,
                    state = state.value,
                    label = "rain",
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Passes the new checked value to toggleRandom. Unlike the emit buttons, the
                // checkbox stays enabled while a party is active.
                Checkbox(
                    checked = state.value.random,
                    onCheckedChange = { viewModel.toggleRandom(it) },
                )
                Text(text = "Random \uD83C\uDF89")
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(AppColor.sand20),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // The header appears only while parties are active. It names state.confettiType
                // when that is set and falls back to "Custom party" when it is null.
                if (state.value.party != null) {
                    val text =
                        if (state.value.confettiType != null) {
                            "Confetti: ${state.value.confettiType} \uD83C\uDF89"
                        } else {
                            "Custom party \uD83C\uDF89"
                        }
                    Text(text = text)
                    // state.value is read again here, hence the safe call. It prints the number of
                    // Party objects in the current list.
                    Text(text = "Active parties: ${state.value.party?.size}")
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // One PartyInfoView per active Party, each followed by a 16dp gap. Nothing is
                // drawn when party is null.
                state.value.party?.forEach {
                    PartyInfoView(party = it)
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // Shows the current market's country code and its swatches, which are the colors the
            // preset buttons pass to their presets.
            Text(text = "Market: ${state.value.market.countryCode}")
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
            ) {
                ConfettiManager.confettiColorsByMarket(state.value.market).forEach { color ->
                    ColorView(color)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Market changes go straight to viewModel::setMarket. The picker is not disabled while
            // parties are active.
            ChangeMarketView(state = state.value, marketSelected = viewModel::setMarket)
        }
    }
}

@Composable
private fun PartyInfoView(party: Party) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = "angle: ${party.angle}")
        Text(text = "speed: ${party.speed}")
        Text(text = "maxSpeed: ${party.maxSpeed}")
        Text(text = "damping: ${party.damping}")
        Text(text = "spread: ${party.spread}")
        Text(text = "colors: ${party.colors}")
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.Start),
            verticalAlignment = Alignment.Top,
        ) {
            party.colors.forEach { color ->
                ColorView(color)
            }
        }
        // The emitter's rate and emitting time are printed as stored in party.emitter, with no
        // unit conversion.
        Text(text = "emitter amountPerMs: ${party.emitter.amountPerMs}")
        Text(text = "emitter emittingTime: ${party.emitter.emittingTime}")
        // position is printed through its string form, whatever Position variant the party holds.
        Text(text = "position: ${party.position}")
    }
}
