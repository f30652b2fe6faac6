package com.miveren.qixin.utils.global;

/** The app's enumerations with the numbers that are stored and sent. */
public final class RuiXinEnum {

    private RuiXinEnum() {
    }

    /** Kinds of transferred files; the numbers of the message types they travel in. */
    public enum FileType {
        FILE_TYPE_TEXT(0), FILE_TYPE_IMAGE(1), FILE_TYPE_VOICE(2), FILE_TYPE_VIDEO(3), FILE_TYPE_LOCAL_FILE(4),
        FILE_TYPE_SHARE(6), FILE_TYPE_SHARE_LINK(10);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FileType setValue(int value) {
            for (FileType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return FILE_TYPE_LOCAL_FILE;
        }
    }

    /** Who receives an uploaded file. */
    public enum FileReceiverType {
        USER(0), GROUP(1);

        private final int value;

        FileReceiverType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ReadStatus {
        UNREAD(0), READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Call media, with the numbers of the call library. */
    public enum MediaType {
        CALL_MEDIA_TYPE_AUDIO(1), CALL_MEDIA_TYPE_VIDEO(2);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MediaType setValue(Integer value) {
            return value != null && value == 2 ? CALL_MEDIA_TYPE_VIDEO : CALL_MEDIA_TYPE_AUDIO;
        }
    }

    /** What the user typed as login name. */
    public enum RuiXinLoginAccountType {
        ACCOUNT(0), STAFF_ID(1), MOBILE_NUM(2), HR(3);

        private final int index;

        RuiXinLoginAccountType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /** Mail domains of the login accounts. */
    public enum LoginDomain {
        CNPC("@cnpc.example"), PERTROCHINA("@petrochina.example"), SAP("@sap.example"), CNPCINT("@cnpcint.example"),
        OTHERS("@others.example"), MOBILE("@mobile.example"), CPECC("@cpecc.example"), CAQ("@caq.example"), CNPCAG("@cnpcag.example");

        private final String suffix;

        LoginDomain(String suffix) {
            this.suffix = suffix;
        }

        public String mailSuffix() {
            return suffix;
        }
    }
}
