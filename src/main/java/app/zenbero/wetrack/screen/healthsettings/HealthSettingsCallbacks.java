/*
 * Defines the row-tap events the health-settings list sends to its host; the weight and length
 * events carry the current settings.
 */
package app.zenbero.wetrack.screen.healthsettings;

import core.app.common.model.HealthSettings;

public interface HealthSettingsCallbacks {
    void onWalkTimeClick();
    void onWeightClick(HealthSettings settings);
    void onLengthClick(HealthSettings settings);

}
