/*
 * Handles the OkHttp response of the version request started in
 * BaseActivity.showUpdateRequiredDialog. A successful response body is parsed as JSON, and the
 * first number of its "ANDROID" array is compared with currentVersion. When that number is larger,
 * a ShowDialogRunnable is posted through the main-thread handler to show the update dialog.
 * Network failures, unsuccessful responses and parse errors all leave the dialog hidden.
 */
package app.zenbero.wetrack.screen.base;

import android.os.Handler;
import android.support.v7.app.AlertDialog;

import core.app.common.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionCheckCallback implements Callback {

    final AlertDialog dialog;
    final Handler handler;

    VersionCheckCallback(BaseActivity activity, Handler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Do nothing
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                final JSONObject response_json = new JSONObject(response.body().string());
                // The "ANDROID" array must hold at least two integers, or getInt throws and the
                // catch ends the check.
                final JSONArray androidVersions = response_json.getJSONArray("ANDROID");
                int androidStoreBuild=androidVersions.getInt(0);
                int androidMinimalVersion=androidVersions.getInt(1);
                int currentVersion=10;

                // With an array of [12, 5], 12 > 10 and the dialog is posted; with [10, 5],
                // nothing is shown.
                if (androidStoreBuild > currentVersion) {
                    handler.post(new ShowDialogRunnable(this));
                }
                Logger.log("update checked");
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            // The response is closed in every case, including after a parse error.
            response.close();
        }
    }
}
