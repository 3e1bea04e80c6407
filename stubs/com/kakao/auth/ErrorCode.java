package com.kakao.auth;

/**
 * Stand-in for the Kakao error codes.
 */
public enum ErrorCode {
    CLIENT_ERROR_CODE(-777),
    UNKNOWN_ERROR_CODE(-1);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Only two codes exist in this stub, so any other code gives UNKNOWN_ERROR_CODE.
     */
    public static ErrorCode valueOf(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code)
                return errorCode;
        }
        return UNKNOWN_ERROR_CODE;
    }
}
