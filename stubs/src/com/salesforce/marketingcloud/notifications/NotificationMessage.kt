// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.notifications

/** One push message: its id, title (may be absent), text and the link it opens (may be absent). */
class NotificationMessage(
    val id: String,
    val title: String?,
    val alert: String,
    private val link: String?,
) {
    fun url(): String? = link

    override fun toString(): String = "NotificationMessage(id=$id, title=$title, alert=$alert, url=$link)"
}
