/*
 * Starts a view translation request builder for the view identified by an autofill id and a
 * virtual child id.
 */
package app.view;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class TranslationRequests {
    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(
            AutofillId autoFillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autoFillId, virtualChildId);
    }
}
