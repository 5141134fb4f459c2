package app.zenbero.wetrack.screen.chat_participants;

import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.model.Observer;
import core.app.common.util.Schedulers;

import f.d.g_2;
import f.d.h_2;
import f.d.n.b_2;
import f.d.p.c_2;
import f.d.p.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatParticipantsPresenter {

    private ChatParticipantsView view;
    private Child child;
    private DataRepository repository;

    public ChatParticipantsPresenter(final ChatParticipantsView view, final Child child,
                                     final DataRepository repository) {
        this.view = view;
        this.child = child;
        this.repository = repository;
    }

    public void start() {
        loadParticipants();
    }

    /**
     * Also called on pull-to-refresh. Each call adds a new subscription to the view.
     */
    public void loadParticipants() {
        final b_2 disposable = repository
                .getChatParticipants(child.getId())
                .a(Schedulers.applySchedulers())
                .a((d_2<ApiResponse, h_2>) response -> {
                    // The child's owner is listed first, ahead of the loaded participants
                    if (response.isSuccess()) {
                        final List<Observer> observers = new ArrayList<>();
                        // The owner is added without checking the loaded list. Owner A with loaded
                        // [B, C] gives [A, B, C]; if A is also in the loaded list, it shows twice.
                        observers.add(child.getOwner());
                        observers.addAll((Collection<? extends Observer>) response.getData());
                        response.setData(observers);
                        return g_2.b(response);
                    }
                    // A failed response passes through unchanged, so its data reaches
                    // showParticipants as it is.
                    return g_2.b(response);
                })
                .a((c_2<ApiResponse>) response -> {
                    final List<Observer> participants = (List<Observer>) response.getData();
                    view.showParticipants(participants);
                }, (c_2<Throwable>) throwable -> {
                    view.showError(throwable);
                });
        // The subscription is handed to the view through addDisposable.
        view.addDisposable(disposable);

    }

}
