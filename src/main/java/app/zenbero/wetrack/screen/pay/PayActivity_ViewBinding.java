/*
 * Looks up the pay screen's two purchase buttons, two price labels, status text and promo row by
 * id in the given root view and assigns them to the activity's fields, which setupListeners,
 * onBillingInitialized and showPayStatus then use. ButterKnife's required lookup throws if any
 * view is missing or of a different class, naming the field in its message.
 */
package app.zenbero.wetrack.screen.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayActivity_ViewBinding implements Unbinder {
    public PayActivity_ViewBinding(PayActivity target, View source) {
        target.monthButton = Utils.findRequiredViewAsType(source, R.id.buy, "field 'monthButton'", Button.class);
        target.foreverButton = Utils.findRequiredViewAsType(source, R.id.buy12, "field 'foreverButton'", Button.class);
        target.monthTextView = Utils.findRequiredViewAsType(source, R.id.price_month, "field 'monthTextView'", TextView.class);
        target.foreverTextView = Utils.findRequiredViewAsType(source, R.id.price_year, "field 'foreverTextView'", TextView.class);
        target.mPayStatusTextView = Utils.findRequiredViewAsType(source, R.id.payStatus, "field 'mPayStatusTextView'", TextView.class);
        target.mPromoLayout = Utils.findRequiredViewAsType(source, R.id.promoLayout, "field 'mPromoLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
