/*
 * View model that reads the content blocks screen's navigation arguments from the saved state
 * handle and exposes the id and preview flag as read-only state flows for the screen to collect.
 */
package com.calsanix.ui.views.screens.contentBlocks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ContentBlocksViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    /**
     * Parsed once, when the view model is constructed.
     */
    private val navArgs: ContentBlocksScreenNavArgs =
        ContentBlocksScreenDestination.argsFrom(savedStateHandle)
    
    private val _contentId = MutableStateFlow(navArgs.id)
    val contentId: StateFlow<Int> = _contentId
    private val _preview = MutableStateFlow(navArgs.preview)
    val preview: StateFlow<Boolean> = _preview
}
