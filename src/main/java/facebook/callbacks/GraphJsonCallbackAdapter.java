package facebook.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Adapts a Graph response to the JSON callback path, but hands over null instead of the given
 * callback.
 */
public final class GraphJsonCallbackAdapter implements GraphRequest.Callback {
    // The JSON object callback is accepted but not kept.
    public GraphJsonCallbackAdapter(GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback) {
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        // The null first argument means the supplied JSON callback is never invoked from here.
        GraphRequest.Companion.b(null, graphResponse);
    }
}
