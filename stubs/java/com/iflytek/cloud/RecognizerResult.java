// Stand-in for iFlytek MSC's RecognizerResult (com.iflytek.cloud): the JSON text of a result; none is made here.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
