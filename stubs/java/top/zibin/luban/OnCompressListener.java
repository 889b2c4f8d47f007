// Stand-in for Luban 1.1.x (top.zibin:Luban): told of each image's compression, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
