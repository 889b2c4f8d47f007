/*
 * A plain event object carrying an image path and, optionally, a face-post response. The
 * one-argument constructor leaves rsp null, so code that reads getRsp must allow for a missing
 * response. Both fields can be replaced later through the setters.
 */
package com.draralia.teacher.china.module.customcamera.event;

import com.draralia.teacher.china.http.NetworkBean;

public class FaceSuccessEvent {
    private String waitForUploadAvatarImagePath;
    private NetworkBean.PostToFaceRsp rsp;

    public FaceSuccessEvent(String waitForUploadAvatarImagePath, NetworkBean.PostToFaceRsp rsp) {
        this.waitForUploadAvatarImagePath = waitForUploadAvatarImagePath;
        this.rsp = rsp;
    }

    public FaceSuccessEvent(String waitForUploadAvatarImagePath) {
        this.waitForUploadAvatarImagePath = waitForUploadAvatarImagePath;
    }

    public String getWaitForUploadAvatarImagePath() {
        return waitForUploadAvatarImagePath;
    }

    public void setWaitForUploadAvatarImagePath(String waitForUploadAvatarImagePath) {
        this.waitForUploadAvatarImagePath = waitForUploadAvatarImagePath;
    }

    public NetworkBean.PostToFaceRsp getRsp() {
        return rsp;
    }

    public void setRsp(NetworkBean.PostToFaceRsp rsp) {
        this.rsp = rsp;
    }
}
