package com.calsanix.domain.model.user

/**
 * Each case carries a fixed raw value used when mapping from integers; keep these values
 * unchanged.
 */
enum class Accessibility(val rawValue: Int) {
    WheelchairElevator(0),
    WheelchairEntrance(1),
    WheelchairParking(2);

    companion object {
        // Returns the first entry with the given raw value, or null if none matches.
        operator fun invoke(rawValue: Int): Accessibility? =
            entries.firstOrNull { it.rawValue == rawValue }
    }
}
