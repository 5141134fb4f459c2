/*
 * Loads the participants of one child's chat and hands them to the view. loadParticipants requests
 * them from the repository by child id, prepends the child's owner on a successful response, and
 * delivers the response data to showParticipants. Errors go to the view's handleError, and each
 * subscription is registered with the view through addDisposable.
 */
package app.zenbero.wetrack.screen.chat_participants;

import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.model.Observer;
import core.app.common.util.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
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
     * Runs on start and on every pull-to-refresh, each time adding a new subscription to the view.
     */
    public void loadParticipants() {
        final Disposable disposable = repository
                .getChatParticipants(child.getId())
                .compose(Schedulers.applySchedulers())
                .flatMap(response -> {
                    // The child's owner is listed first, ahead of the loaded participants
                    if (response.isSuccess()) {
                        // For example, owner A and loaded participants B and C give the list A, B,
                        // C, which replaces the response data.
                        final List<Observer> observers = new ArrayList<>();
                        observers.add(child.getOwner());
                        observers.addAll(response.getData());
                        response.setData(observers);
                        return Observable.just(response);
                    }
                    return Observable.just(response);
                })
                .subscribe(response -> {
                    // An unsuccessful response reaches here too, with its data left as the
                    // repository returned it.
                    final List<Observer> participants = response.getData();
                    view.showParticipants(participants);
                }, throwable -> {
                    view.handleError(throwable);
                });
        view.addDisposable(disposable);

    }

}
