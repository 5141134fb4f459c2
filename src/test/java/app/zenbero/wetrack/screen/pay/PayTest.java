/*
 * Robolectric test that takes an account with no subscription through the payment screen and then
 * the promo-code screen. The status line shows the pay_end text. Neither buy button sends a
 * purchase request or moves the subscription status off 0. An empty code is refused with a toast
 * before any request is sent. A non-empty code reaches the server, its refusal is shown as a
 * toast, and the promo screen stays open.
 */
package app.zenbero.wetrack.screen.pay;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.promocode.PromocodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PayTest extends AppTestCase {

    @Test
    public void payShowsStatusBuysNothingWithoutStoreAndPromoCodeIsRefused() {
        signIn();
        PayActivity pay = start(PayActivity.class, new Intent());
        // Runs the main-looper tasks that start queued, so the status text is set before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(pay.getString(R.string.pay_end), ((TextView) pay.findViewById(R.id.payStatus)).getText().toString());
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.buy).performClick();
        pay.findViewById(R.id.buy12).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.requests("purchase_android"));
        assertEquals(0, storage().getUserProfile().getSubscriptionStatus());

        pay.findViewById(R.id.promoLayout).performClick();
        PromocodeActivity promo = next(pay, PromocodeActivity.class);
        // Counting from here shows that the empty code adds no request, whatever the screen sent
        // when it opened.
        int sent = server.requests("promo_code");
        promo.findViewById(R.id.applyButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(promo.getString(R.string.promo_code_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests("promo_code"));

        ((EditText) promo.findViewById(R.id.code)).setText("SPRING");
        promo.findViewById(R.id.applyButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("SPRING", server.lastRequest("promo_code").get("code"));
        assertEquals("Promo code SPRING is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(promo.isFinishing());
    }
}
