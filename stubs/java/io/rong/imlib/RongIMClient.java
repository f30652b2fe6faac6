/* Stand-in for the RongCloud IM SDK (not served by any registry): the client's callback types. */
package io.rong.imlib;

/**
 * Only the callback types are here; the RongCloud SDK's RongIMClient also connects and sends
 * messages, which this stub cannot do.
 */
public class RongIMClient {

    /**
     * Only four codes are here, while the SDK's ErrorCode has many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), NOT_CONNECTED(30001, "not connected"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SEND_FAIL(30003, "send failed");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_NET_UNAVAILABLE(30002), RC_CONNECTION_EXIST(34001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"), CONNECTED(0, "connected"), CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"), KICKED_OFFLINE_BY_OTHER_CLIENT(3, "logged in elsewhere"),
            TOKEN_INCORRECT(4, "token incorrect"), SERVER_INVALID(5, "server invalid");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }
}
