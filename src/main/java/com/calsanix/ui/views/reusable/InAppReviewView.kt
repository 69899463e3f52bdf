/*
 * Requests Play in-app review info and launches the review flow once that info arrives.
 * rememberReviewTask starts the request, stores a successful result in Compose state and returns
 * it. The state change recomposes InAppReviewView, whose LaunchedEffect keyed on reviewInfo then
 * launches the flow. While the request is pending or has failed, the value is null and nothing is
 * launched.
 */
package com.calsanix.ui.views.reusable

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Call this composable function to ask the user to provide an In-App-Review.
 */
@Composable
fun InAppReviewView() {
    val context = LocalContext.current
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(reviewManager)

    LaunchedEffect(reviewInfo) {
        reviewInfo?.run {
            // The composition's context must be an Activity, otherwise this cast throws.
            reviewManager.launchReviewFlow(context as Activity, this)
        }
    }
}

@Composable
fun rememberReviewTask(reviewManager: ReviewManager): ReviewInfo? {
    val reviewState = remember { mutableStateOf<ReviewInfo?>(null) }

    // The request is made and its listener added once, not on every recomposition.
    val request = remember(reviewManager) { reviewManager.requestReviewFlow() }
    val listener = remember {
        OnCompleteListener<ReviewInfo> { task ->
            if (task.isSuccessful) {
                reviewState.value = task.result
            }
        }
    }

    LaunchedEffect(request) {
        request.addOnCompleteListener(listener)
    }

    return reviewState.value
}
