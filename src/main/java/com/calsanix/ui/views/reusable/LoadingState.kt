/*
 * Loading flag, error text and caption resource read by LoadableContent.
 */
package com.calsanix.ui.views.reusable

import com.calsanix.R

data class LoadingState(val isLoading: Boolean = false, val errorMessage: String = "", val loadingStringId: Int = R.string.retry_loading_prompt)
