/*
 * Chooses region-specific lists of known mail domains and top-level domains and passes them, on
 * top of MailCheck's built-in lists, to MailCheck.suggestWithExtraDomains. suggestion returns only
 * the full corrected address, or null when MailCheck finds nothing to suggest.
 */
package com.calsanix.managers.mailcheck

object MailCheckHelper {
    /**
     * Domains offered for every region; suggestion starts its domain list from this one.
     */
    private val domains = listOf(
        "aol.com",
        "att.net",
        "comcast.net",
        "email.com",
        "fastmail.com",
        "gmail.com",
        "gmx.com",
        "gmx.net",
        "googlemail.com",
        "hotmail.com",
        "icloud.com",
        "inbox.com",
        "lavabit.com",
        "live.com",
        "lycos.com",
        "mac.com",
        "mail.com",
        "me.com",
        "msn.com",
        "outlook.com",
        "tutamail.com",
        "tutanota.com",
        "yahoo.com",
        "yahoomail.com",
        "yandex.com",
        "ymail.com"
    )
    /**
     * Top-level endings added only for "da-DK". "com" repeats one of MailCheck's defaults, and
     * such repeats do not change results because the earliest of equally close candidates wins.
     */
    private val dkTopLevelDomains = listOf(
        "com",
        "dk"
    )
    /**
     * Added after the shared list for "da-DK". Entries already in the shared list, such as
     * "gmail.com", then appear twice in the merged list without effect.
     */
    private val dkDomains = listOf(
        "bbsyd.dk",
        "c.dk",
        "dadlnet.dk",
        "email.dk",
        "familie.tele.dk",
        "get2net.dk",
        "gmail.com",
        "godmail.dk",
        "hotmail.com",
        "hotmail.dk",
        "icloud.com",
        "jubii.dk",
        "live.com",
        "live.dk",
        "mail.com",
        "mail.dk",
        "mail.tele.dk",
        "me.com",
        "msn.com",
        "mvb.net",
        "mvbmail.dk",
        "outlook.com",
        "outlook.dk",
        "post.tele.dk",
        "post11.tele.dk",
        "privat.dk",
        "sol.dk",
        "retailer.example",
        "stofanet.dk",
        "tdcadsl.dk",
        "vip.cybercity.dk",
        "webspeed.dk",
        "yahoo.com",
        "yahoo.dk",
        "ymail.com",
        "youmail.dk"
    )
    /**
     * Used only for "de-DE", the one region here that adds a third ending, "at".
     */
    private val deTopLevelDomains = listOf(
        "com",
        "de",
        "at"
    )
    /**
     * Merged after the shared list for "de-DE" only.
     */
    private val deDomains = listOf(
        "aol.com",
        "aol.de",
        "arcor.de",
        "ewetel.net",
        "freenet.de",
        "gmail.com",
        "gmx.at",
        "gmx.de",
        "gmx.net",
        "googlemail.com",
        "hotmail.com",
        "hotmail.de",
        "icloud.com",
        "live.com",
        "live.de",
        "mail.de",
        "mailbox.org",
        "me.com",
        "msn.com",
        "netcologne.de",
        "online.de",
        "outlook.com",
        "outlook.de",
        "posteo.de",
        "t-online.de",
        "tutanota.de",
        "web.de",
        "yahoo.com",
        "yahoo.de",
        "ymail.com"
    )
    /**
     * Endings added for the "fy-NL" region key.
     */
    private val nlTopLevelDomains = listOf(
        "com",
        "nl"
    )
    /**
     * Domains merged for the "fy-NL" region key.
     */
    private val nlDomains = listOf(
        "casema.nl",
        "chello.nl",
        "gmail.com",
        "hetnet.nl",
        "home.nl",
        "hotmail.com",
        "hotmail.nl",
        "icloud.com",
        "kpnmail.nl",
        "kpnplanet.nl",
        "live.nl",
        "me.com",
        "msn.com",
        "outlook.com",
        "planet.nl",
        "quicknet.nl",
        "upcmail.nl",
        "xs4all.nl",
        "yahoo.com",
        "zeelandnet.nl",
        "ziggo.nl"
    )
    /**
     * Endings added for "sv-SE".
     */
    private val seTopLevelDomains = listOf(
        "com",
        "se",
    )
    /**
     * Domains merged for "sv-SE".
     */
    private val seDomains = listOf(
        "gmail.com",
        "hotmail.com",
        "hotmail.se",
        "icloud.com",
        "live.com",
        "live.se",
        "mail.com",
        "me.com",
        "msn.com",
        "outlook.com",
        "telia.com",
        "yahoo.com",
        "yahoo.se",
        )

    /**
     * Endings added for "fr-FR".
     */
    private val frTopLevelDomains = listOf(
        "com",
        "fr",
    )

    /**
     * Domains merged for "fr-FR".
     */
    private val frDomains = listOf(
        "aol.com",
        "aol.fr",
        "bbox.fr",
        "cegetel.net",
        "club-internet.fr",
        "fast-mail.fr",
        "free.fr",
        "gmail.com",
        "gmx.fr",
        "hotmail.com",
        "hotmail.fr",
        "icloud.com",
        "laposte.net",
        "live.fr",
        "me.com",
        "msn.com",
        "neuf.fr",
        "orange.fr",
        "outlook.com",
        "outlook.fr",
        "sfr.fr",
        "wanadoo.fr",
        "yahoo.com",
        "yahoo.fr",
        "ymail.com"
    )

    /**
     * Endings added for "nb-NO".
     */
    private val noTopLevelDomains = listOf(
        "com",
        "no",
    )

    /**
     * Domains merged for "nb-NO".
     */
    private val noDomains = listOf(
        "gmail.com",
        "hotmail.com",
        "hotmail.no",
        "icloud.com",
        "live.com",
        "live.no",
        "lyse.net",
        "me.com",
        "msn.com",
        "online.no",
        "outlook.com",
        "yahoo.com",
        "yahoo.no"
    )

    /**
     * region must match one of the six codes exactly, including case. Any other value adds
     * nothing, so only the shared domains and MailCheck's defaults are used.
     */
    fun suggestion(email: String, region: String): String? {
        // += on these read-only list variables builds a new list each time, so the shared lists
        // stay unchanged between calls.
        var localizedDomains = domains
        // Starts empty because MailCheck always adds its own default top-level endings in front.
        var localizedTopLevelDomains = listOf<String>()
        when (region) {
            "da-DK" -> {
                localizedDomains += dkDomains
                localizedTopLevelDomains += dkTopLevelDomains
            }
            "de-DE" -> {
                localizedDomains += deDomains
                localizedTopLevelDomains += deTopLevelDomains
            }
            "fr-FR" -> {
                localizedDomains += frDomains
                localizedTopLevelDomains += frTopLevelDomains
            }
            "fy-NL" -> {
                localizedDomains += nlDomains
                localizedTopLevelDomains += nlTopLevelDomains
            }
            "nb-NO" -> {
                localizedDomains += noDomains
                localizedTopLevelDomains += noTopLevelDomains
            }
            "sv-SE" -> {
                localizedDomains += seDomains
                localizedTopLevelDomains += seTopLevelDomains
            }
        }
        // Region entries follow the defaults and the shared list, so among equally close
        // candidates the earlier one is suggested.
        val suggestion = MailCheck.suggestWithExtraDomains(email, localizedDomains, localizedTopLevelDomains)
        // Only the whole corrected address is returned; the separate address and domain entries
        // are dropped.
        return suggestion?.get("full")
    }
}
