/*
 * Shared base for fragments. It injects the repositories and storage, subscribes to app events
 * while started, and passes UI feedback to the hosting activity. Injection in onCreate fills the
 * public fields, so they are null before that. EventBus registration is paired with onStart and
 * onStop. Every dialog, loading and error call goes through the host, cast to BaseActivity.
 */
package app.zenbero.wetrack.screen.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.event.base.AppEvent;
import core.app.common.ui.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toothpick.Toothpick;

/**
 * Base for the app's fragments. It is injected from its activity's scope, keeps its own
 * disposables, and hands dialogs, progress and errors to its BaseActivity.
 */
public class BaseFragment extends Fragment implements BaseView {
    /**
     * These are public so the generated member injector can assign them directly.
     */
    public DataRepository mRepository;
    public KeyValueStorage mKeyValueStorage;
    public GeocodeRepository mGeocodeRepository;

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Subclasses must assign this before calling setListener, which dereferences it.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity opened this scope in its own onCreate, so the same one is reused here.
        Toothpick.inject(this, Toothpick.openScopes(getActivity().getApplication(), getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events reach the fragment only while
        // it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared, not disposed, so a detached fragment can add again when its view comes back.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
    }

    /**
     * This cast holds only while the fragment is attached to a BaseActivity. Every forwarding
     * method below depends on it.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void setListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void showAlert(String title, String message, String okText) {
        getBaseActivity().showMessageDialog(title, message, okText);
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    @Override
    public void showAlertDialog(int title, int message, View.OnClickListener onOkClicked) {
        getBaseActivity().showAlertDialog(title, message, onOkClicked);
    }

    @Override
    public void handleError(Throwable throwable) {
        getBaseActivity().handleError(throwable);
    }

    @Override
    public void showErrorMessage(int id) {
        getBaseActivity().showErrorMessage(id);
    }

    @Override
    public void retainDisposable(Disposable disposable) {
        // This behaves exactly like addDisposable: both go into the set that onDestroyView clears.
        compositeDisposable.add(disposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
