/*
 * Holds no state: the constructor discards its view and start does nothing.
 */
package app.zenbero.wetrack.screen.devicemodels;

public class DeviceModelsPresenter {

    public DeviceModelsPresenter(DeviceModelsView view) {
    }

    public void start() {
    }
}
