/*
 * Sells two in-app products, "app.zenbero.wetrack.month" and "app.zenbero.wetrack.alltime", and
 * shows the user's remaining paid time. onCreate creates the BillingProcessor with this activity
 * as its handler, then fills the status and sets click listeners. When billing is ready,
 * onBillingInitialized applies any product already owned through processPayment and shows store
 * prices. A button tap goes through purchase, whose store result returns via onActivityResult and
 * onProductPurchased, and the promo row opens PromocodeActivity with request code 2.
 */
package app.zenbero.wetrack.screen.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.promocode.PromocodeActivity;
import core.app.common.util.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    @BindView(R.id.buy12)
    Button foreverButton;
    @BindView(R.id.buy)
    Button monthButton;
    @BindView(R.id.price_year)
    TextView foreverTextView;
    @BindView(R.id.price_month)
    TextView monthTextView;
    @BindView(R.id.payStatus)
    TextView mPayStatusTextView;
    @BindView(R.id.promoLayout)
    LinearLayout mPromoLayout;

    /**
     * count goes under "count_month": 1 from the monthly button, 12 from the all-time one.
     */
    private void logPayClick(int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("count_month", count);
        Logger.logEvent("click_pay", params, true);
    }


    @Override
    public void onBillingInitialized() {
        Logger.log(billingClient.listOwnedProducts().toString());
        // Both checks run, so a user owning both products gets processPayment twice, each with an
        // empty productId, unlike onProductPurchased, which passes the real one.
        if (billingClient.isPurchased("app.zenbero.wetrack.month"))
            processPayment(billingClient, "", billingClient.getPurchaseTransactionDetails("app.zenbero.wetrack.month"));
        if (billingClient.isPurchased("app.zenbero.wetrack.alltime"))
            processPayment(billingClient, "",  billingClient.getPurchaseTransactionDetails("app.zenbero.wetrack.alltime"));

        SkuDetails sku;

        sku = billingClient.getPurchaseListingDetails("app.zenbero.wetrack.month");
        // A null listing leaves the label's text as it was.
        if (null != sku)
            monthTextView.setText(sku.priceText);

        sku = billingClient.getPurchaseListingDetails("app.zenbero.wetrack.alltime");
        if (null != sku)
            foreverTextView.setText(sku.priceText);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    public void showPayStatus() {
        actionBar.setTitle(getString(R.string.pay_title));

        if (mPayStatusTextView != null) {
            mPayStatusTextView.setText(mKeyValueStorage.getRemainingTimeText(this));
        }
    }

    public void setupListeners() {
        // purchase runs before the click is logged, so both events are logged even when purchase
        // returns early for a premium user.
        monthButton.setOnClickListener(v -> {
            purchase("app.zenbero.wetrack.month");
            logPayClick(1);
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
        });

        foreverButton.setOnClickListener(v-> {
            purchase("app.zenbero.wetrack.alltime");
            logPayClick(12);
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
        });

        mPromoLayout.setOnClickListener(view -> {
            PromocodeActivity.start(this, 2);
        });
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        Log.d("My", "Billing Error: " + i + ", message: ", throwable);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        Logger.log(transactionDetails.purchaseInfo.responseData);
        Logger.log(transactionDetails.purchaseInfo.signature);
        processPayment(billingClient, productId, transactionDetails);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billingClient handles results first. Only results it does not consume reach the base class
        // and the promo-code check.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            // Обновляем данные пользователя
            if (2 == requestCode && RESULT_OK == resultCode) {
                // Request code 2 matches PromocodeActivity.start(this, 2) in setupListeners, so
                // only a successful return from that screen triggers the refetch.
                fetchUserData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the billing connection before the activity leaves on back.
        if (billingClient != null)
            billingClient.release();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        setupToolbar();

        // Created before setupListeners, so the field is set before any purchase button can call
        // purchase.
        billingClient = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        showPayStatus();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A subscription status of 0 refetches user data each time the screen starts.
        if (App.getInstance().getUserData().getSubscriptionStatus() == 0)
            fetchUserData();
    }

    public void purchase(String sku){
        // Premium users return here before any event is logged or billing is touched.
        if ( mRepository.isPremium() ) return; // если уже купил

        Answers eventBus = Answers.getInstance();
        AddToCartEvent request = new AddToCartEvent();
        request.putItemId(sku);
        eventBus.logAddToCart(request);

        // An owned product is processed again from its stored transaction details instead of
        // opening a second purchase flow.
        if (billingClient.isPurchased(sku)) // если уже покупал
            processPayment(billingClient, "", billingClient.getPurchaseTransactionDetails(sku));
        else {
            billingClient.purchase(this, sku);
        }
    }
}
