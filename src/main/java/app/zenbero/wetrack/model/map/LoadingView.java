package app.zenbero.wetrack.model.map;

/**
 * Shows progress while the map loads.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
