/*
 * Common base for the app's screens: holds the injected repositories and storage, plus shared
 * helpers for progress, toasts, dialogs, keyboard, toolbar and status bar. onCreate opens and
 * injects a Toothpick scope, creates the CompositeDisposable that repository calls add their
 * subscriptions to, and starts an update check. onDestroy disposes those subscriptions and closes
 * the scope when finishing. Between onStart and onStop every screen except SplashActivity listens
 * on the EventBus for logout and push-token events. Failed calls go through handleError, which
 * maps the exception type to a toast or dialog.
 */
package app.zenbero.wetrack.screen.base;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiException;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.model.map.LoadingView;
import app.zenbero.wetrack.screen.login.SplashActivity;
import app.zenbero.wetrack.screen.login.StartLoginActivity;
import app.zenbero.wetrack.screen.login.login.LoginActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.tracker.LocationService;

import core.app.common.BuildConfig;
import core.app.common.event.LogoutEvent;
import core.app.common.event.PushTokenEvent;
import core.app.common.event.base.AppEvent;
import core.app.common.model.UserProfile;
import core.app.common.ui.base.BaseView;
import core.app.common.ui.dialog.PaySucceedDialog;
import core.app.common.util.ActivityHelper;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.intercom.android.sdk.push.IntercomPushClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.HttpException;

import toothpick.Scope;
import toothpick.Toothpick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements BaseView, LoadingView {
    /**
     * Set by Toothpick injection in onCreate, so these fields are null until onCreate has run.
     */
    public DataRepository mRepository;
    public KeyValueStorage mKeyValueStorage;
    public GeocodeRepository mGeocodeRepository;

    /**
     * Kept for subclasses; processPayment receives its billing processor as a parameter rather
     * than reading this field.
     */
    protected BillingProcessor billingClient;

    private Scope scope;

    public BaseActivity() {
        // The helper receives this activity as soon as the activity is constructed.
        new ActivityHelper(this);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /** Opens a 24-hour time picker on the view's "HH:mm" text and writes the picked time back. */
    protected void pickTime(TextView view) {
        // The text must be "HH:mm" or similar, or parsing throws; "7:05" opens the picker at 7:05,
        // and picking 9:30 writes "09:30".
        String[] time = view.getText().toString().split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> view.setText(String.format(Locale.US, "%02d:%02d", hour, minute)),
                Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    /**
     * A transaction that first removes the fragments under these tags which the manager restored
     * after a recreation, so that only the fragments added next stay.
     */
    protected FragmentTransaction beginTransactionRemovingRestored(Set<String> tags) {
        // The transaction is returned uncommitted, so the caller must add its fragments and
        // commit. Tags with no restored fragment are skipped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (String tag : tags) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        return transaction;
    }

    /**
     * hide() keeps the dialog object, so showProgressDialog can show the same instance again.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * If Intercom throws IllegalStateException, the remaining steps, including updateIntercomUser,
     * are skipped without any message.
     */
    public void registerIntercomUser() {
        try {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
            Intercom.client().registerIdentifiedUser(Registration.create().withUserId(App.getInstance().getUserProfile().getLogin()));
            Intercom.client().setBottomPadding(this.getResources().getDimensionPixelSize(R.dimen.bottom_padding));
            updateIntercomUser();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The layout must contain R.id.toolbar. The home button enabled here is handled by
     * onOptionsItemSelected, which finishes the screen.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * Created lazily by showProgressDialog and reused afterwards; showLoading and hideLoading use
     * it too.
     */
    protected ProgressDialog progressDialog;
    protected ActionBar actionBar;

    public SwipeRefreshLayout swipeRefreshLayout;

    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    /**
     * The dialog is built once, indeterminate and not cancelable, so it closes only through
     * dismissProgressDialog, onPause or onDestroy.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.progress_dialog);
            progressDialog.setMessage(getResources().getString(R.string.progress_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * handleError shows this dialog instead of a toast when an ApiException has code 100. The
     * support button opens the Intercom conversation list.
     */
    public void showWatchNotConnectedAlert(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.watch_not_connected_alert_title))
                .setMessage(R.string.watch_not_connected_alert_message)
                .setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(getResources().getString(R.string.settings_support), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intercom.client().displayConversationsList();
                    }
                })
                .show();
    }

    public void sendSupportEmail(){
        // An ACTION_SENDTO mailto URI makes the chooser offer only mail apps, with the support
        // address as recipient.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.support_email), null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, getString(R.string.support_email));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.support_title)));
    }

    public void updateIntercomUser() {
        UserProfile profile = App.getInstance().getUserProfile();
        // The profile and its paid-until date must be non-null. finish_date_at is sent in seconds,
        // so 90,000 ms becomes 90.
        UserAttributes.Builder builder = new UserAttributes.Builder()
                .withName(profile.getName())
                .withCustomAttribute("User ID", String.valueOf(profile.getId()))
                .withCustomAttribute("finish_date_at", TimeUnit.MILLISECONDS.toSeconds(App.getInstance().getUserProfile().getPaidUntil().getTime()));
        Intercom.client().updateUser(builder.build());
    }


    public void onInfo(String message){
    }


    public void fetchUserData(){
        // Errors are ignored. On success the profile is stored, and a PayActivity finishes itself
        // when App.getInstance().getUserProfile().getSubscriptionStatus() is 1.
        Disposable subscription = mRepository.getProfile()
                .compose(Schedulers.applySchedulers())
                .subscribe((response) -> {
                    if (response.isSuccess()) {
                        mKeyValueStorage.setUserProfile(response.getData());
                        if (this instanceof PayActivity) {
                            if (App.getInstance().getUserProfile().getSubscriptionStatus() == 1) {
                                finish();
                            }
                        }
                    }
                }, throwable -> {
                });
        // Added to the composite so the request is cancelled when the activity is destroyed.
        compositeDisposable.add(subscription);
    }

    /**
     * Returns "12" for the all-time product and "1" for the monthly product or any other id. A
     * missing purchase or purchase data lands in the catch, which also gives "1".
     */
    public String  getSubscriptionMonths(TransactionDetails purchase) {
        String monthCount = "1";

        try {
            if (purchase.purchaseInfo.purchaseData.productId.equals("app.zenbero.wetrack.month")) {
                // It's already set up
            } else if (purchase.purchaseInfo.purchaseData.productId.equals("app.zenbero.wetrack.alltime")) {
                monthCount = "12";
            }
        } catch (Exception e) {}

        return monthCount;
    }

    @Override
    public void showAlertDialog(int title, int message, View.OnClickListener onOkClicked) {
        final Resources appResources = getResources();
        final String titleText = appResources.getString(title);
        final String messageText = appResources.getString(message);
        showConfirmDialog(titleText, messageText, onOkClicked);

    }

    /**
     * Lets the user pick a map type. The listener receives false on Close, and true only when a
     * different type is chosen.
     */
    public void showSettings(MapTypeListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Resources appResources = getResources();

        builder.setTitle(appResources.getString(R.string.map_type));

        final String[] maps_array = appResources.getStringArray(R.array.map_types);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(maps_array);

        builder.setNegativeButton(appResources.getString(R.string.alert_dialog_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onMapTypeSelected(false);
                }
                dialog.dismiss();
            }
        });

        // Storage keeps map types starting at 1 while list positions start at 0, so a stored 2
        // checks position 1.
        final int checked = mKeyValueStorage.getMapType() - 1;

        Logger.log("checked: " +  checked);
        builder.setSingleChoiceItems(arrayAdapter, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Just change map type if a new map type is selected, else do nothing
                if (position != checked) {
                    // Converts back to the stored numbering: position 0 stores 1.
                    mKeyValueStorage.setMapType(position + 1);
                    if (listener != null) {
                        listener.onMapTypeSelected(true);
                    }
                }
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Sends a Play purchase to the server, then consumes it locally. Nothing happens when response
     * is null.
     */
    public void processPayment(BillingProcessor billingClient, String token, TransactionDetails response) {
        if (response != null) {
            showProgressDialog();
            // Get the product price
            SkuDetails priceing = billingClient.getPurchaseListingDetails(response.purchaseInfo.purchaseData.productId);
            // Sent as "0.0" when no listing or price is found; a price of 4.99 is sent as "4.99".
            String amount = "0.0";
            if (priceing != null && priceing.priceValue != null) {
                amount = String.valueOf(priceing.priceValue);
            }
            // Send request
            Disposable subscription = mRepository.submitPurchase(response.purchaseInfo.responseData, response.purchaseInfo.signature, getSubscriptionMonths(response), amount)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(apiResponse -> {
                        UserProfile profile = apiResponse.getData();
                        // The profile returned by the server replaces the stored one before the
                        // purchase is consumed.
                        mKeyValueStorage.setUserProfile(profile);
                        // Consume current
                        billingClient.consumePurchase(response.purchaseInfo.purchaseData.productId);
                        Logger.logEvent("pay", new HashMap<>(), true);
                        (new PaySucceedDialog()).show(getFragmentManager(), "1");
                    }, (Throwable throwable) -> {
                        // The progress dialog is closed on error or on completion, not after each
                        // emitted item.
                        dismissProgressDialog();
                        handleError(throwable);
                    }, () -> {
                        dismissProgressDialog();
                    });
            compositeDisposable.add(subscription);
        }
    }

    /**
     * The OK button passes a null View to onOkClicked, so listeners must not use their argument.
     * Closing the dialog any other way calls nothing.
     */
    public void showConfirmDialog(String title, String message, View.OnClickListener onOkClicked){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOkClicked != null) {
                            onOkClicked.onClick(null);
                        }
                    }
                })
        .show();
    }

    public void showMessageDialog(String title, String message, String okText){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void handleError(final Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the default text. It is also used for HttpException errors and for ApiException
                // codes other than 100 and 101.
                String message = getResources().getString(R.string.server_error);
                if (throwable instanceof HttpException) {
                    message = getResources().getString(R.string.server_error);
                } else if (throwable instanceof IOException) {
                    message = getResources().getString(R.string.connection_error);
                } else if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode() == 100) {
                        // Custom dialog
                        showWatchNotConnectedAlert();
                        return;
                    } else if (apiException.getCode() == 101) {
                        // Code 101 means adding a watch failed and gets its own text.
                        message = getResources().getString(R.string.add_watch_fail);
                    } else {
                        message = getResources().getString(R.string.server_error);
                    }
                } else {
                    message = getResources().getString(R.string.unknown_exception);
                }
                showToast(message);
            }
        });
        if (throwable != null && throwable.getMessage() != null) {
            Logger.log("throwable: " +  throwable.getMessage());
        }
    }

    @Override
    public void retainDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void showErrorMessage(int id) {
        showToast(getResources().getString(id));
    }

    public void  showMessage(String message) {
        showToast(message);
    }

    public interface MapTypeListener {
        /**
         * changed is true only when a different map type was stored.
         */
        void onMapTypeSelected(boolean changed);
    }

    public void hideKeyboard(View view)
    {
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public void showKeyboard(View view)
    {
        if(view != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }

    }

    /**
     * Does nothing when no action bar was set, for example before setupToolbar.
     */
    public void setToolbarTitle(int title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Scope opening and injection come before super.onCreate, so the injected fields are ready
        // when the base onCreate runs.
        scope = Toothpick.openScopes(getApplication(), this);
        Toothpick.inject(this, scope);
        super.onCreate(savedInstanceState);
        // Created on every screen, including SplashActivity, before the early return, so later
        // calls to addDisposable have a target.
        compositeDisposable = new CompositeDisposable();

        // SplashActivity gets no status bar colour and no update check.
        if (this instanceof SplashActivity){
            return;
        } else if (this instanceof StartLoginActivity || this instanceof LoginActivity){
            setStatusBarColor(getResources().getColor(android.R.color.black));
        } else if (!(this instanceof MainActivity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        // Each non-splash screen starts its own version request here.
        showUpdateRequiredDialog();


    }

    public void setStatusBarColor(int color) {
        try {
            // Status bar colouring needs API 21 or newer; any exception from the window is
            // ignored.
            if (Build.VERSION.SDK_INT > 20) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(color);
            }
        } catch (Exception e) {
        }
    }

    private void showUpdateRequiredDialog() {
        // The dialog cannot be cancelled and is only built here. VersionCheckCallback decides
        // whether it is shown.
        final AlertDialog alertDialog = (new AlertDialog.Builder(this))
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.watch_warning_title))
                .setMessage(getString(R.string.update_required))
                .setPositiveButton(R.string.update, null)
                .create();
        // The click listener is set on the button after the dialog is shown, replacing the default
        // handler, so pressing Update opens the store and leaves the dialog open.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Open the store page from the update button
                Button updateButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
            }
        });

        final OkHttpClient client = new OkHttpClient();
        final Request.Builder request_builder = new Request.Builder();
        request_builder.url(BuildConfig.url("https://updates.example/static/versions.json"));
        final Call call = client.newCall(request_builder.build());
        // The callback runs on an OkHttp background thread, so it posts the dialog through this
        // main-looper handler.
        final Handler handler = new Handler(getMainLooper());
        call.enqueue(new VersionCheckCallback(this, handler, alertDialog));
    }


    /**
     * Created in onCreate and disposed in onDestroy; once disposed, anything added later is
     * disposed at once.
     */
    public CompositeDisposable compositeDisposable;

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (isFinishing()) {
            // Close the scope when the activity is permanently finishing
            Toothpick.closeScope(this);
        }
        // Remove all current disposables
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the screen; the item is still passed to super.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike dismissProgressDialog, this dismisses rather than hides the dialog.
        // showProgressDialog still reuses the same instance afterwards.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread, and only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (event instanceof LogoutEvent) {
            // The logged-in check stops repeated logout events from signing out twice.
            if (mKeyValueStorage.isLoggedIn()) {
                logout(true);
            }
        } else if (event instanceof PushTokenEvent){
            PushTokenEvent token = (PushTokenEvent) event;
            // Intercom gets every token. The server gets it only when it differs from the token
            // stored by sendTokenToServer.
            intercomPushClient.sendTokenToIntercom(this.getApplication(), token.getToken());
            // The stored token must be non-null here.
            if (!mKeyValueStorage.getToken().equals(token.getToken())) {
                sendTokenToServer(token.getToken());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // SplashActivity never registers for events.
        if (this instanceof SplashActivity) return;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void sendTokenToServer(String token) {
        Disposable subscription = mRepository.sendPushToken(token, "ANDROID")
                .compose(Schedulers.applySchedulers())
                .subscribe((response) -> {
                    if (response.isSuccess()) {
                        // The token is saved only after the server accepts it, so after a failed
                        // send the same token is sent again on the next PushTokenEvent.
                        mKeyValueStorage.setToken(token);
                        Logger.log("success send token");
                    }
                }, (e) -> {
                    Logger.log("error send token");
                });
        compositeDisposable.add(subscription);
    }

    public void showPayEndDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.watch_warning_title))
                .setMessage(R.string.pay_end)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(R.string.pay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The Pay button opens PayActivity; Close only dismisses the dialog.
                        Intent payIntent = new Intent(BaseActivity.this, PayActivity.class);
                        startActivity(payIntent);
                    }
                })
                .show();
    }
    public void showToast(String message) {
        // A null message shows nothing.
        if (message == null) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void logout(boolean shouldOpenStart) {
        // Runs sign-out on the IO scheduler and handles the result on the main thread.
        Disposable subscription = mRepository
                .signOut()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // On success the location service is stopped and the start screen opened only
                    // when asked. The current screen always finishes. On error nothing happens and
                    // the screen stays open.
                    if (shouldOpenStart) {
                        LocationService.stop(this);
                        startActivity(new Intent(this, StartLoginActivity.class));
                    }
                    finish();
                }, (throwable) -> {
                });

        retainDisposable(subscription);
    }
}
