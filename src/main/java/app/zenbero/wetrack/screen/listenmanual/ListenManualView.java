/*
 * Callback contract for the listen screen, adding only the success notice.
 */
package app.zenbero.wetrack.screen.listenmanual;

import core.app.common.ui.base.BaseView;

public interface ListenManualView extends BaseView {
    void showListenSuccess(String phone);
}
