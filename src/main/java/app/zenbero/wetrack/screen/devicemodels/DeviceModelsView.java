/*
 * Marker interface for the device models screen; it declares no methods.
 */
package app.zenbero.wetrack.screen.devicemodels;

public interface DeviceModelsView {
    
}
