// Stand-in for banner 1.4.x (com.youth.banner:banner): page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position counts from 0 in the images given to setImages. */
    void OnBannerClick(int position);
}
