package world.okxv.wqd.ui.detail.banner.listener;

/**
 * Receives the index of the banner page that became current.
 */
public interface OnPageChangeListener {
    void onPageChanged(int position);
}
