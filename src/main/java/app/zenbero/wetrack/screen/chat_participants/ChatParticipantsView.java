package app.zenbero.wetrack.screen.chat_participants;

import core.shared.app.model.Observer;
import core.shared.app.mvp.view.BaseView;

import java.util.List;

/**
 * On success, showParticipants receives the child's owner first and then the loaded participants.
 */
public interface ChatParticipantsView extends BaseView{
    void showParticipants(final List<Observer> participants);
}
