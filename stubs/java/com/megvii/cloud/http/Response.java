// Stand-in for the Face++ (Megvii) Java HTTP SDK's Response (com.megvii.cloud.http): HTTP status and body bytes.
package com.megvii.cloud.http;

public class Response {

    private final byte[] content;
    private final int status;

    public Response(byte[] content, int status) {
        this.content = content;
        this.status = status;
    }

    public byte[] getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
