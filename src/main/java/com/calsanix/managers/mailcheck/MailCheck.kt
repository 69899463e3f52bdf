/*
 * Guesses a corrected e-mail address when its domain or top-level domain is close to, but not
 * exactly, a known one. suggestWithExtraDomains appends the caller's lists after the built-in ones
 * and passes them to suggest. suggest lowercases the address, splits it with splitEmail and asks
 * findClosestDomain, which scores candidates with sift3Distance, first for the whole domain and
 * then for the top-level part. A whole-domain suggestion is returned before the top-level check
 * runs, and null means there is nothing to suggest.
 */
package com.calsanix.managers.mailcheck

// Suggests a corrected address when the domain of an e-mail looks misspelled.
object MailCheck {

    // TODO: Move serializeable vars
    private val defaultDomains = listOf(
        "yahoo.com",
        "google.com",
        "hotmail.com",
        "gmail.com",
        "me.com",
        "aol.com",
        "mac.com",
        "live.com",
        "comcast.net",
        "googlemail.com",
        "msn.com",
        "hotmail.co.uk",
        "yahoo.co.uk",
        "facebook.com",
        "verizon.net",
        "sbcglobal.net",
        "att.net",
        "gmx.com",
        "mail.com"
    )
    /**
     * Candidate endings compared against the text after the domain's first dot, so "co.uk" is
     * matched as one unit.
     */
    private val defaultTopLevelDomains =
        listOf("co.uk", "com", "net", "org", "info", "edu", "gov", "mil")

    /**
     * Largest distance still treated as a typo: a closest candidate at distance 3 is suggested,
     * one at 4 is not.
     */
    private var threshold: Int = 3

    /**
     * Returns null for a null input and the input itself on an exact match. Otherwise it returns
     * the candidate with the lowest sift3 distance if that distance is within threshold. Only a
     * strictly smaller distance replaces the current best, so the earliest of tied candidates wins
     * and list order decides ties.
     */
    private fun findClosestDomain(domain: String?, domains: List<String>): String? {
        if (domain == null) {
            return null
        } else {
            var dist: Int
            // Starting value; any candidate closer than 99 replaces it.
            var minDist = 99
            var closestDomain: String? = null

            for (index in domains.indices) {
                if (domain == domains[index]) {
                    return domain
                }
                dist = sift3Distance(domain, domains[index])

                if (dist < minDist) {
                    minDist = dist
                    closestDomain = domains[index]
                }
            }

            if (minDist <= threshold)
                return closestDomain
            else return null
        }
    }

    /**
     * Approximate edit distance. It walks both strings with one shared index c and counts matching
     * positions in lcs. On a mismatch it looks up to four characters ahead in either string for a
     * realigning offset. The result is the mean length minus the matches: "gmail.con" against
     * "gmail.com" matches eight of nine positions, giving 18 / 2 - 8 = 1.
     */
    private fun sift3Distance(target: String, t: String): Int {
        // An empty string is as far from the other string as that string's length.
        if (target.isEmpty()) {
            return if (t.isEmpty()) 0 else t.length
        }
        if (t.isEmpty()) {
            return target.length
        }

        var c = 0
        var offset1 = 0
        var offset2 = 0
        var lcs = 0
        val maxOffset = 5

        while (c + offset1 < target.length && c + offset2 < t.length) {
            // Offsets are reset on each mismatch. The search stops at the first i where either
            // string realigns, and the first string's lookahead is checked before the second's.
            if (target[c + offset1] != t[c + offset2]) {
                offset1 = 0
                offset2 = 0

                for (i in 0 until maxOffset) {
                    if (c + i < target.length && target[c + i] == t[c]) {
                        offset1 = i
                        break
                    }
                    if (c + i < t.length && target[c] == t[c + i]) {
                        offset2 = i
                        break
                    }
                }
            } else {
                lcs++
            }
            c++
        }
        return (target.length + t.length) / 2 - lcs
    }

    private fun splitEmail(email: String): Map<String, String>? {
        val parts = email.trim().split("@").toMutableList()
        if (parts.size < 2) {
            return null
        }

        if (parts.any { it.isEmpty() }) {
            return null
        }

        val domain = parts.removeLast()
        val domainParts = domain.split(".")

        val topLevelDomain = when {
            domainParts.isEmpty() -> return null
            domainParts.size == 1 -> domainParts[0]
            else -> {
                var s = ""
                for (i in 1 until domainParts.size) {
                    s += domainParts[i] + "."
                }
                s.substring(0, s.length - 1)
            }
        }

        val address = parts.joinToString("@")

        return mapOf(
            "topLevelDomain" to topLevelDomain,
            "domain" to domain,
            "address" to address
        )
    }

    private fun suggest(
        email: String,
        domains: List<String>,
        topLevelDomains: List<String>
    ): Map<String, String?>? {
        // Lowercasing makes "Gmail.Con" compare like "gmail.con", and the suggestion is built from
        // this lowercased copy.
        val e = email.lowercase()
        val emailParts = splitEmail(e)
        if (emailParts != null) {

            val closestDomain =
                findClosestDomain(emailParts["domain"], domains)
            // An exact known domain is not suggested. Control then falls through to the top-level
            // check, which stays silent when that ending is itself known.
            if (closestDomain != null && closestDomain != emailParts["domain"]) {
                return mapOf(
                    "address" to emailParts["address"],
                    "domain" to closestDomain,
                    "full" to emailParts["address"] + "@" + closestDomain
                )
            }

            val closestTopLevelDomain =
                findClosestDomain(emailParts["topLevelDomain"], topLevelDomains)
            val emailDomain = emailParts["domain"]
            val emailTopLevelDomain = emailParts["topLevelDomain"]

            if (
                emailTopLevelDomain != null &&
                closestTopLevelDomain != null &&
                emailDomain != null &&
                closestTopLevelDomain != emailParts["topLevelDomain"]
            ) {

                // Cut point before the top-level part. For "example.con" with closest ending
                // "com", when the domain step found nothing, it is 8, giving "example." + "com".
                // When the top-level part is empty, as for a domain ending in a dot, the whole
                // domain is kept and the ending is appended.
                val domainWithoutTopLevelDomain =
                    if (emailTopLevelDomain.isEmpty()) emailDomain.length else emailDomain.lastIndexOf(
                        emailTopLevelDomain
                    )
                val suggestedDomain = emailDomain.substring(
                    0,
                    Math.min(
                        emailDomain.length,
                        domainWithoutTopLevelDomain
                    ).coerceAtLeast(0)
                ) + closestTopLevelDomain

                return mapOf(
                    "address" to emailParts["address"],
                    "domain" to suggestedDomain,
                    "full" to emailParts["address"] + "@" + suggestedDomain
                )
            }
        }
        return null
    }

    /**
     * Public entry point. The defaults come first, so they win distance ties against the extras,
     * and repeated entries change nothing. Returns a map with keys "address", "domain" and "full",
     * or null.
     */
    fun suggestWithExtraDomains(
        email: String,
        extraDomains: List<String>,
        extraTopLevelDomains: List<String>
    ): Map<String, String?>? {
        var eds = defaultDomains + extraDomains
        var etlds = defaultTopLevelDomains + extraTopLevelDomains
        return suggest(email, eds, etlds)
    }

}
