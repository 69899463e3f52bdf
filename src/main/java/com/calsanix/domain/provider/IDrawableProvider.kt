/*
 * Supplies the notification icon as an Int through a read-only property.
 */
package com.calsanix.domain.provider

interface IDrawableProvider {

    val notificationIcon: Int
}
