/*
 * Pairs an SDK transaction id with a nested ErrorMessage to satisfy ProtocolErrorEvent, storing
 * both as given and returning them from the getters.
 */
package app.threeds.events;

import atd.strings.StringDecoder;

import com.adyen.threeds2.ErrorMessage;
import com.adyen.threeds2.ProtocolErrorEvent;

public final class ProtocolErrorEventData implements ProtocolErrorEvent {
    private final String sdkTransactionId;
    private final ErrorMessage errorMessage;

    public ProtocolErrorEventData(String sdkTransactionId, ErrorMessage errorMessage) {
        this.sdkTransactionId = sdkTransactionId;
        this.errorMessage = errorMessage;
    }

    @Override
    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    @Override
    public String toString() {
        // The nested message is rendered through its own toString, so an ErrorMessageData here
        // embeds its full four-part text.
        return StringDecoder.decode(-7179484407809362314L) + getSDKTransactionID() + StringDecoder.decode(-7179484493708708234L) + getErrorMessage();
    }
}
