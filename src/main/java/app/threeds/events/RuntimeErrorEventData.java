/*
 * Holds an error code and message for a RuntimeErrorEvent, and unlike the other event holders
 * carries no transaction id.
 */
package app.threeds.events;

import atd.strings.StringDecoder;

import com.adyen.threeds2.RuntimeErrorEvent;

public final class RuntimeErrorEventData implements RuntimeErrorEvent {
    private final String errorCode;
    private final String errorMessage;

    public RuntimeErrorEventData(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Two decoded labels are joined with the code and message, and nulls appear as the text
        // null.
        return StringDecoder.decode(-7179484562428184970L) + getErrorCode() + StringDecoder.decode(-7179484618262759818L) + getErrorMessage();
    }
}
