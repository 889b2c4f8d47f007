/*
 * Callback interface through which a request body reports its upload progress.
 */
package com.draralia.teacher.china.http;

public interface ProgressRequestListener {

    //bytesWritten 已经写入的数量，contentLength 请求实体总大小，done是否写完
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
