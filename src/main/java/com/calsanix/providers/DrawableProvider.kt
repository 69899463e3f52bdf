/*
 * Gives callers of IDrawableProvider the drawable resource id used as the notification icon.
 */
package com.calsanix.providers

import com.calsanix.R
import com.calsanix.domain.provider.IDrawableProvider
import javax.inject.Inject

class DrawableProvider @Inject constructor() : IDrawableProvider {
    override val notificationIcon: Int get() {
        return R.drawable.sg_notification_icon
    }
}
