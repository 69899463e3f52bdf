/*
 * Shows confetti across the whole screen while the view model's state holds a party list. It
 * reports back through onFinish once every particle system has ended.
 */
package com.calsanix.ui.views.global.confetti

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem

@Composable
fun ConfettiView(viewModel: ConfettiViewModel) {
    // Recomposes on each new state. A null party renders nothing, which is how a cleared party
    // removes the view.
    val state = viewModel.state.collectAsState().value

    state.party?.let {
        ConfettiContent(
            party = it,
            onFinish = { viewModel.onFinish() }
        )
    }
}

@Composable
@Suppress("FunctionNaming")
fun ConfettiContent(party: List<Party>, onFinish: () -> Unit) {
    // fillMaxSize makes the relative positions in the presets measure against the full available
    // area.
    KonfettiView(
        modifier = Modifier.fillMaxSize(),
        parties = party,
        updateListener = object : OnParticleSystemUpdateListener {
            // Runs once per ended system; onFinish fires only when no system is still active.
            override fun onParticleSystemEnded(system: PartySystem, activeSystems: Int) {
                if (activeSystems == 0) {
                    onFinish()
                }
            }
        }
    )
}
