package facebook.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Adapts a Graph response to the JSON callback path, handing over the callback given to the
 * constructor.
 */
public final class GraphJsonCallbackAdapter implements GraphRequest.Callback {
    private final GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback;

    public GraphJsonCallbackAdapter(GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback) {
        this.graphJSONObjectCallback = graphJSONObjectCallback;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        GraphRequest.Companion.b(this.graphJSONObjectCallback, graphResponse);
    }
}
