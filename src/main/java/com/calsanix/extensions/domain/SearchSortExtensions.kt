/*
 * Maps each search sort option to its label string, and because the `when` has no else branch, a
 * new SearchSort value needs a branch here.
 */
package com.calsanix.extensions.domain

import com.calsanix.R
import com.calsanix.domain.model.search.SearchSort

val SearchSort.label
    get() = when (this) {
        SearchSort.PriceAscending -> R.string.sort_price_ascending
        SearchSort.PriceDescending -> R.string.sort_price_descending
        SearchSort.Relevance -> R.string.sort_relevance
        SearchSort.Popularity -> R.string.sort_popularity
        SearchSort.News -> R.string.sort_news
        SearchSort.Recent -> R.string.sort_latest
    }
