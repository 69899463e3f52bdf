/*
 * Contract implemented by ContentHelper: fetch the next page into a caller-owned state flow, or
 * reset that state.
 */
package com.calsanix.domain.helpers

import com.calsanix.domain.managers.ManagerResult
import kotlinx.coroutines.flow.MutableStateFlow

interface IContentHelper {
	suspend fun fetchContent(
		contentState: MutableStateFlow<ContentState>,
		handleError: suspend (error: ManagerResult<Nothing>) -> Unit
	)

	fun clearContentRequest(contentState: MutableStateFlow<ContentState>)
}
