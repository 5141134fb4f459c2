/*
 * Shows a full-screen camera scanner and returns the first decoded code to the calling activity as
 * a watch id. onCreate builds the ZXingScannerView and limits it to a fixed set of formats.
 * onResume and onPause start and stop the camera, and the view calls handleResult when it decodes
 * a code. handleResult turns the raw text into an id, returns it under EXTRA_WATCH_ID with
 * RESULT_OK and finishes, so each launch returns at most one scan.
 */
package app.zenbero.wetrack.screen.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import core.app.common.util.Logger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.util.ArrayList;
import java.util.List;

public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler  {

    private ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        scannerView = new ZXingScannerView(this);

        // The view is told to decode only these linear formats plus QR.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.CODABAR);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.RSS_14);
        formats.add(BarcodeFormat.RSS_EXPANDED);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        formats.add(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
        setContentView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before startCamera() is called, so results keep arriving
        // after the screen returns to the foreground.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Logger.log(rawResult.getText());
        Logger.log(rawResult.getBarcodeFormat().toString());

        String id = rawResult.getText();
        // The id is derived differently for QR codes and for linear codes.
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            // A QR code yields an id only when its text has exactly 15 characters; the id is the
            // ten characters at indices 1, 2, 4, 5, 7, 8, 9, 11, 12 and 13, so "A12B34C567D890E"
            // gives "1234567890".
            if (id.length() == 15) {
                id = "" + id.charAt(1) + id.charAt(2) + id.charAt(4) + id.charAt(5) + id.charAt(7) + id.charAt(8) + id.charAt(9) + id.charAt(11) + id.charAt(12) + id.charAt(13);
            } else {
                // Any other QR length gives an empty id, which is still returned with RESULT_OK.
                id = "";
            }
        } else {
            // For linear codes every character except digits and dots is removed, so "AB-12.3"
            // becomes "12.3".
            id = id.replaceAll("[^\\d.]", "");
        }
        scannerView.resumeCameraPreview(this);

        // Return the scanned watch id to the caller
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_WATCH_ID", id);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
