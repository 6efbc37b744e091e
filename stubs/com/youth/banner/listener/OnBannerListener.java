// Replacement for youth banner 1.4.10: the click listener Banner calls with the tapped page's position
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
