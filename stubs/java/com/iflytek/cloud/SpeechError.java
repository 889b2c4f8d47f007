// Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud): the error a listening session ends with here.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    static final int NO_ENGINE = 21001;

    private final int code;

    SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + code + ")" : getMessage();
    }
}
