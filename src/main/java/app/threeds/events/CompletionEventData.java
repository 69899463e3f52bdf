/*
 * Immutable holder for the two values of a 3DS2 completion event, handed back unchanged through
 * the CompletionEvent getters, with toString joining decoded label strings to each value.
 */
package app.threeds.events;

import atd.strings.StringDecoder;

import com.adyen.threeds2.CompletionEvent;

public final class CompletionEventData implements CompletionEvent {
    private final String transactionId;
    private final String transactionStatus;

    public CompletionEventData(String transactionId, String transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }

    @Override
    public String getSDKTransactionID() {
        return transactionId;
    }

    @Override
    public String getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation instead of throwing.
        return StringDecoder.decode(-7179483948247861642L) + getSDKTransactionID() + StringDecoder.decode(-7179484034147207562L) + getTransactionStatus();
    }
}
