/*
 * Declares everything the devices-tab presenter can ask of its screen, on top of BaseView: the
 * list of children, the detail panel for one child, the hint, tap and pay overlays, the position
 * list and the map, dialogs, and moves to other screens for a child. Methods that take a
 * DetailDeviceItem.ActionListener let the presenter pass back the one getDetailListener returns,
 * so detail rows and the hint report to the same listener.
 */
package app.zenbero.wetrack.screen.devices;

import android.content.Context;

import core.app.common.model.Child;
import core.app.common.model.Position;
import core.app.common.ui.base.BaseView;

import java.util.ArrayList;

/**
 * What DevicesPresenter asks of the devices tab.
 */
public interface DevicesView extends BaseView {

    Context getContext();

    DetailDeviceItem.ActionListener getDetailListener();

    void showHintWatch(DetailDeviceItem.ActionListener listener);

    void hideHintWatch();

    void setChildren(ArrayList<Child> children);

    void updateChildView(Child child);

    void scrollToPosition(int position);

    void showDetail(Child child, boolean isAnimate, DetailDeviceItem.ActionListener listener);

    void updateDetail(Child child, boolean isAnimate, DetailDeviceItem.ActionListener listener);

    void hideChildPanels();

    void showAddChildPanel();

    void togglePanel();

    void setContainerHeight(boolean small);

    void showTapLayout(Child child);

    void hideTapLayout();

    void showPayLayout();

    void hidePayLayout();

    void refreshActivity();

    void setPositions(ArrayList<Position> positions, boolean isAnimate, boolean scrollTop);

    void reloadPositions();

    void loadPositionsIfEmpty();

    void hidePositions();

    void clearPositionsUi();

    void refreshPositionsUi();

    void focusChild(Child child);

    void moveMapTo(Double lat, Double lng);

    void resetMap();

    void showPositionRequestDialog();

    void showListenSuccess(String number);

    void openListenManual(Child child);

    void openDeviceSetup(Child child);

    void openHistory(Child child);

    void openChildSettings(Child child);

    void openPayScreen();

    void restoreState();

    void loadChildren();
}
