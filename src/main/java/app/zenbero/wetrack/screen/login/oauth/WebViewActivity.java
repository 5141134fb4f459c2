package app.zenbero.wetrack.screen.login.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.BuildConfig;
import core.app.common.util.Schedulers;

/**
 * The backend's social sign-in page for one provider.
 * <p>
 * The page is {@code <server>/login/<next>}, e.g. {@code /login/google-oauth2/?next=/complete/google-oauth2}.
 * Sign-in is complete when the page redirects to the path named by next's own "next" parameter
 * ({@code /complete/google-oauth2}) with the query parameter "authorization" holding the whole
 * Authorization header value to send from then on, e.g.
 * {@code /complete/google-oauth2?authorization=Token%20abc123}. That header is stored, the user is
 * marked as an OAuth user, the profile is loaded with it and stored, and the screen returns
 * RESULT_OK.
 */
public class WebViewActivity extends BaseActivity {

    public static void launch(Context context, String provider, String next, int requestCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("next", next);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setupToolbar();
        actionBar.setTitle(getString(R.string.login_with) + " " + getIntent().getStringExtra("provider"));

        String next = getIntent().getStringExtra("next");
        String completePath = Uri.parse(next).getQueryParameter("next");

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String header = uri.getQueryParameter("authorization");
                if (header == null || uri.getPath() == null || !uri.getPath().startsWith(completePath)) {
                    return false;
                }
                mKeyValueStorage.setOauthHeader(header);
                mKeyValueStorage.setOauthUser(true);
                retainDisposable(mRepository.getProfile()
                        .compose(Schedulers.applySchedulers())
                        .doOnSubscribe(disposable -> showLoading())
                        .doFinally(() -> hideLoading())
                        .subscribe(response -> {
                            mKeyValueStorage.setUserProfile(response.getData());
                            setResult(RESULT_OK);
                            finish();
                        }, throwable -> handleError(throwable)));
                return true;
            }
        });
        webView.loadUrl(BuildConfig.url("https://api.wetrack.ru/login/" + next));
    }
}
