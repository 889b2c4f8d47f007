// Stand-in for the Face++ (Megvii) Java HTTP SDK's CommonOperate (com.megvii.cloud.http): the Face++ cloud can't be
// reached here, so detect and search answer at once with status 200 and a body in the API's JSON shape that finds
// no face: "faces" and "results" are empty.
package com.megvii.cloud.http;

import java.nio.charset.StandardCharsets;

public class CommonOperate {

    public CommonOperate(String apiKey, String apiSecret, boolean isInternationalVersion) {
    }

    public Response detectByte(byte[] fileByte, int returnLandmark, String returnAttributes) {
        return noFace();
    }

    public Response searchByFaceSetToken(String faceToken, String imageUrl, byte[] fileByte, String faceSetToken,
            int returnResultCount) {
        return noFace();
    }

    private static Response noFace() {
        String body = "{\"request_id\":\"\",\"time_used\":0,\"faces\":[],\"results\":[]}";
        return new Response(body.getBytes(StandardCharsets.UTF_8), 200);
    }
}
