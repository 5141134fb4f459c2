package core.app.common.ui.base;

import android.view.View;

import io.reactivex.disposables.Disposable;

/**
 * What presenters ask of any screen; BaseActivity implements it and BaseFragment hands it on.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showAlertDialog(int title, int message, View.OnClickListener onOkClicked);

    void handleError(Throwable throwable);

    void showErrorMessage(int id);

    void retainDisposable(Disposable disposable);

    void addDisposable(Disposable disposable);
}
