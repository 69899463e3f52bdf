/*
 * True when today is in the birthday's month and within three days of its day, e.g. day 10 matches
 * days 7 to 13.
 */
package com.calsanix.ui.views.global.confetti

import org.threeten.bp.LocalDate

object ConfettiHelper {

    fun shouldPlayBirthdayConfetti(birthday: LocalDate, today: LocalDate): Boolean {
        return birthday.month == today.month &&
            today.dayOfMonth in (birthday.dayOfMonth - 3)..(birthday.dayOfMonth + 3)
    }
}
