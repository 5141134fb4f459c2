// Stand-in for Crashlytics Answers' AddToCartEvent (not served): the item put in the cart.
package com.crashlytics.android.answers;

public class AddToCartEvent {

    public AddToCartEvent putItemId(String itemId) {
        return this;
    }
}
