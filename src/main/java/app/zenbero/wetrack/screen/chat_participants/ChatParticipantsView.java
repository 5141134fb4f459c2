/*
 * Contract the presenter uses to deliver participants; loading, error and disposable handling come
 * from BaseView.
 */
package app.zenbero.wetrack.screen.chat_participants;

import core.app.common.model.Observer;
import core.app.common.ui.base.BaseView;

import java.util.List;

public interface ChatParticipantsView extends BaseView{
    void showParticipants(final List<Observer> participants);
}
