/*
 * Turns effects, named confetti types and raw party lists into konfetti Party lists and broadcasts
 * them on a shared flow that the confetti UI collects. Every emit overload ends in
 * emit(List<Party>?), which launches on the manager's own IO scope. A null list tells collectors
 * to clear the current confetti. On creation the manager also listens to user events and emits
 * UserCreation when a new user is created.
 */
package com.calsanix.ui.views.global.confetti

import androidx.compose.ui.graphics.toArgb
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.search.Effect
import com.calsanix.domain.model.search.EffectType
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.safeToColor
import com.calsanix.ui.views.global.confetti.IConfettiManager.ConfettiType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party

@Singleton
class ConfettiManager @Inject constructor(
    private val settings: ISettings,
    private val userManager: IUserManager
) : IConfettiManager {

    /**
     * With no replay or buffer, a value emitted while nobody collects is dropped, and each emit
     * suspends until the current collectors take it.
     */
    private val _party = MutableSharedFlow<List<Party>?>()
    override val party = _party.asSharedFlow()

    /**
     * The scope is independent of callers, so emitting never blocks the calling thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        scope.launch {
            userManager.events.collect { event ->
                when (event) {
                    is IUserManager.UserEvent.NewUserCreated -> emit(ConfettiType.UserCreation)
                    else -> {}
                }
            }
        }
    }

    /**
     * A failure while converting colours is logged and swallowed, so nothing is emitted. Effect
     * types other than the two explosions also emit nothing, which leaves any current confetti in
     * place.
     */
    override fun emit(effect: Effect) {
        try {
            // Alpha is forced to 1, so every effect colour is opaque before it is converted to an
            // ARGB Int.
            val colors = effect.colors.map { it.safeToColor().copy(alpha = 1f).toArgb() }
            val confetti = when (effect.type) {
                EffectType.Explosion -> ConfettiPresets.explode(colors)
                EffectType.MildExplosion -> ConfettiPresets.mildExplode(colors)
                else -> null
            }

            confetti?.let { emit(confetti) }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun emit(confetti: ConfettiType) {
        emit(buildParty(confetti))
    }

    override fun emit(party: List<Party>?) {
        scope.launch {
            _party.emit(party)
        }
    }

    /**
     * Both named types map to null, so emitting them reaches collectors as a clear. Any other type
     * gets an explosion in the market's colours.
     */
    private fun buildParty(confetti: ConfettiType): List<Party>? {
        return when (confetti) {
            ConfettiType.BirthdayCelebration -> null
            ConfettiType.UserCreation -> null
            else -> ConfettiPresets.explode(confettiColorsByMarket(settings.market))
        }
    }

    override fun clearParty() {
        emit(null)
    }

    companion object {
        private const val TAG = "Confetti"

        /**
         * A market that is not listed is logged and gets an empty list rather than null, so
         * explode keeps the empty list instead of falling back to its default palette.
         */
        fun confettiColorsByMarket(market: Market): List<Int> = when (market.countryCode) {
            CountryCode.Denmark -> listOf(0xD3513C, 0xFFFFFF)
            CountryCode.Germany -> listOf(0xD3513C, 0xFFEB65, 0x232323)
            CountryCode.Netherlands -> listOf(0xD3513C, 0xFFFFFF, 0x305FA4)
            CountryCode.Sweden -> listOf(0xFFEB65, 0x305FA4)
            CountryCode.France -> listOf(0xD3513C, 0xFFFFFF, 0x305FA4)
            CountryCode.Norway -> listOf(0xD3513C, 0xFFFFFF, 0x305FA4)
            CountryCode.Unitedkingdom -> listOf(0x012169, 0xC8102E, 0xFFFFFF)
            CountryCode.Ireland -> listOf(0x009A49, 0xFF7901, 0xFFFFFF)
            CountryCode.Finland -> listOf(0x002F6C, 0xFFFFFF)
            CountryCode.Austria -> listOf(0xFFFFFF, 0xD81D04)
            CountryCode.Belgium -> listOf(0x241E20, 0xDF103A, 0xFFCF28)
            CountryCode.Switzerland -> listOf(0xEC1E25, 0xFFFFFF)
            else -> {
                Logger.log("No confetti colors for market: $market", TAG)
                emptyList()
            }
        }

    }
}
