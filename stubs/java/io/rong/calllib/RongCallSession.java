/* Stand-in for the RongCloud call SDK (not served by any registry): a call's facts. */
package io.rong.calllib;

/**
 * Only four facts are here; the SDK's session also holds the call's participants and times.
 */
public class RongCallSession {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String callId;
    private final CallMediaType mediaType;
    private final String targetId;
    private final String callerUserId;

    public RongCallSession(String callId, CallMediaType mediaType, String targetId, String callerUserId) {
        this.callId = callId;
        this.mediaType = mediaType;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
    }

    public String getCallId() {
        return callId;
    }

    public CallMediaType getMediaType() {
        return mediaType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }
}
