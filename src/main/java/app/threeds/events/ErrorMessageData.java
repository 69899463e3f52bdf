/*
 * Immutable value object for the 3DS2 ErrorMessage interface: the constructor captures a
 * transaction id plus code, description and details, and each getter returns its field unchanged.
 */
package app.threeds.events;

import atd.strings.StringDecoder;

import com.adyen.threeds2.ErrorMessage;

public final class ErrorMessageData implements ErrorMessage {
    private final String transactionId;
    private final String errorCode;
    private final String errorDescription;
    private final String errorDetails;

    /**
     * Argument order is transaction id, code, description, details; no null checks are made, so
     * getters return exactly what was passed.
     */
    public ErrorMessageData(String transactionId, String errorCode, String errorDescription, String errorDetails) {
        this.transactionId = transactionId;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String getTransactionID() {
        return transactionId;
    }

    @Override
    public String toString() {
        // Four decoded labels are interleaved with the getter values, in the same order the
        // constructor takes them.
        return StringDecoder.decode(-7179484124341520778L) + getTransactionID() + StringDecoder.decode(-7179484197355964810L) + getErrorCode() + StringDecoder.decode(-7179484253190539658L) + getErrorDescription() + StringDecoder.decode(-7179484339089885578L) + getErrorDetails();
    }
}
