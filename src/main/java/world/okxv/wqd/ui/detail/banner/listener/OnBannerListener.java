/*
 * Callback that the Banner calls with the zero-based index of a tapped page.
 */
package world.okxv.wqd.ui.detail.banner.listener;

/**
 * Receives the index of the banner page that was tapped.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
