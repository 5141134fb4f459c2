/*
 * Lets the presenter deliver grouped operator sections to the screen, on top of the loading and
 * error calls from BaseView.
 */
package app.zenbero.wetrack.screen.operators;

import app.zenbero.wetrack.model.OperatorGroup;
import core.app.common.ui.base.BaseView;

import java.util.List;

public interface OperatorsView extends BaseView {
    void showOperators(List<OperatorGroup> sections);
}
