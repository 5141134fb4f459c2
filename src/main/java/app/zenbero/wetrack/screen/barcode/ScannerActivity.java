package app.zenbero.wetrack.screen.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import core.app.common.util.Logger;

import e.d.e.p;

import i.a.a.b.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans a barcode or QR code, then returns the extracted id to the caller in "EXTRA_WATCH_ID" with
 * RESULT_OK and finishes.
 */
public class ScannerActivity extends Activity implements a.b_2  {

    private a scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        scannerView = new a(this);

        // Only these formats go to the scanner view, so any other symbology is outside the list it
        // receives.
        List<e.d.e.a> formats = new ArrayList<>();
        formats.add(e.d.e.a.CODABAR);
        formats.add(e.d.e.a.CODE_39);
        formats.add(e.d.e.a.CODE_93);
        formats.add(e.d.e.a.CODE_128);
        formats.add(e.d.e.a.EAN_8);
        formats.add(e.d.e.a.EAN_13);
        formats.add(e.d.e.a.RSS_14);
        formats.add(e.d.e.a.RSS_EXPANDED);
        formats.add(e.d.e.a.UPC_A);
        formats.add(e.d.e.a.UPC_E);
        formats.add(e.d.e.a.UPC_EAN_EXTENSION);
        formats.add(e.d.e.a.QR_CODE);
        scannerView.setFormats(formats);
        setContentView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before b() is called, so results keep arriving
        // after the screen returns to the foreground.
        scannerView.setResultHandler(this);
        scannerView.b();
    }

    @Override
    public void a(p rawResult) {
        Logger.a(rawResult.e());
        Logger.a(rawResult.a().toString());

        String id = rawResult.e();
        if (rawResult.a() == e.d.e.a.QR_CODE) {
            if (id.length() == 15) {
                // Keeps 10 of the 15 characters, at indexes 1,2,4,5,7,8,9,11,12,13. For example,
                // "A12B34C567D890E" becomes "1234567890".
                id = "" + id.charAt(1) + id.charAt(2) + id.charAt(4) + id.charAt(5) + id.charAt(7) + id.charAt(8) + id.charAt(9) + id.charAt(11) + id.charAt(12) + id.charAt(13);
            } else {
                // A QR code of any other length yields an empty id, which is still returned with
                // RESULT_OK.
                id = "";
            }
        } else {
            // Keeps only digits and dots. For example, "ID 12-34.5" becomes "1234.5".
            id = id.replaceAll("[^\\d.]", "");
        }
        scannerView.a(this);

        // Return the scanned watch id to the caller
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_WATCH_ID", id);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
