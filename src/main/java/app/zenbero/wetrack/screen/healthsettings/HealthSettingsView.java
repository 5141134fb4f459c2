/*
 * Defines the contract the presenter drives: the base loading, error and disposable methods, plus
 * delivery of loaded settings.
 */
package app.zenbero.wetrack.screen.healthsettings;

import core.app.common.model.HealthSettings;
import core.app.common.ui.base.BaseView;

public interface HealthSettingsView extends BaseView {
    void showSettings(HealthSettings healthSettings);
}
