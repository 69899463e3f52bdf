/*
 * Declares the contract for publishing confetti. Callers emit a ready party list, a named confetti
 * type or a search effect, and observers read the resulting party lists from one shared flow.
 */
package com.calsanix.ui.views.global.confetti

import com.calsanix.domain.model.search.Effect
import kotlinx.coroutines.flow.SharedFlow
import nl.dionsegijn.konfetti.core.Party

interface IConfettiManager {
    enum class ConfettiType(val rawValue: String) {
        UserCreation("usercreation"),
        BirthdayCelebration("birthdaycelebration"),
        NationalCelebration("nationalcelebration"),
        SearchTermParty("searchtermparty"),
        SearchTermConfetti("searchtermconfetti"),
        SearchTermBirthday("searchtermbirthday")
    }

    val party: SharedFlow<List<Party>?>
    fun emit(party: List<Party>?)
    fun emit(confetti: ConfettiType)
    fun emit(effect: Effect)
    fun clearParty()
}
