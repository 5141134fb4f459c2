/*
 * Shows the about-watch screen with a toolbar title and a WebView that loads the address kept in a
 * string resource.
 */
package app.zenbero.wetrack.screen.aboutwatch;

import android.os.Bundle;
import android.webkit.WebView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

public class AboutWatchActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_watch);
        setupToolbar();
        actionBar.setTitle(getString(R.string.about_watch_title));

        WebView webView = findViewById(R.id.webView);
        // The address comes from resources, so it follows the same per-locale resource lookup as
        // other strings.
        String url = getResources().getString(R.string.about_watch);
        webView.loadUrl(url);
    }
}
