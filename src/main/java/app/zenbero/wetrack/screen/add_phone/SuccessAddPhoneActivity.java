/*
 * Confirmation screen opened after a phone is added; its finish button closes it.
 */
package app.zenbero.wetrack.screen.add_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

public class SuccessAddPhoneActivity extends BaseActivity{

    public static void start(Context context) {
        // A plain start with no extras and no result expected.
        context.startActivity(new Intent(context, SuccessAddPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success_add);

        findViewById(R.id.finish).setOnClickListener(view -> finish());

    }
}
