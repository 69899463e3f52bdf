/*
 * Turns playback progress, given as a fraction from 0 to 1, into at most one video tracking event
 * per call when the 25, 50 or 75 percent mark is crossed. The caller's MutableState keeps the last
 * recorded position between calls, so a mark crossed once is not reported again.
 */
package com.calsanix.domain.tracking

import androidx.compose.runtime.MutableState
import com.calsanix.domain.model.tracking.TrackingKey

object VideoTrackingHelper {
    fun trackPlayTime(
        playTime: Float,
        lastTrackedTimeValue: MutableState<Float?>,
        playVideosAutomatically: Boolean,
        label: String,
        screenName: String,
        screenClass: String
    ) {
        val lastTrackedTime = lastTrackedTimeValue.value
        // The first call only records a starting point and sends nothing.
        if (lastTrackedTime == null) {
            lastTrackedTimeValue.value = playTime
            return
        } else if(playTime < lastTrackedTime) {
            lastTrackedTimeValue.value = playTime
        }

        val action: TrackingKey.VideoAction
        val method: TrackingKey.VideoMethod
        // The highest mark is checked first, so a jump from 0.1 to 0.8 reports only 75 percent.
        // The stored value moves forward only when a mark is crossed.
        if (lastTrackedTime < 0.75 && playTime >= 0.75) {
            lastTrackedTimeValue.value = playTime
            action = TrackingKey.VideoAction.Percentage75
            method = if (playVideosAutomatically) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart
        } else if (lastTrackedTime < 0.5 && playTime >= 0.5) {
            lastTrackedTimeValue.value = playTime
            action = TrackingKey.VideoAction.Percentage50
            method = if (playVideosAutomatically) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart
        } else if (lastTrackedTime < 0.25 && playTime >= 0.25) {
            lastTrackedTimeValue.value = playTime
            action = TrackingKey.VideoAction.Percentage25
            method = if (playVideosAutomatically) TrackingKey.VideoMethod.Autoplay else TrackingKey.VideoMethod.Userstart
        } else {
            return
        }
        Tracking.video(
            action = action,
            label = label,
            method = method,
            screenName = screenName,
            screenClass = screenClass
        )
    }
}
