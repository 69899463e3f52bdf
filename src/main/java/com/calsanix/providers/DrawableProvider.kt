package com.calsanix.providers

import com.calsanix.R
import com.calsanix.domain.provider.IDrawableProvider

/**
 * Supplies the app's own notification icon resource.
 */
class DrawableProvider : IDrawableProvider {
    override fun getNotificationIcon(): Int {
        return R.drawable.sg_notification_icon
    }
}
