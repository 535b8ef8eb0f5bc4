/*
 * Shows a dialog whose WebView opens Instagram's OAuth authorize page with the implicit token
 * flow, then checks every finished page load for a redirect that carries an access token in its
 * URL fragment. onCreate must set the auth_dialog layout before initwebview looks up the WebView.
 * When a token appears, it goes once to the listener passed to the constructor, and the dialog
 * dismisses itself.
 */
package tallelio.Reelsdownloader.Setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import tallelio.Reelsdownloader.R;

public class Authdialoug extends Dialog {
    private Context context;
    private WebView webView;
    private AuthenticationListner listner;
    /**
     * Built from Constant when the field is initialized; response_type=token makes the server
     * return the token in the redirect URL's fragment instead of a code.
     */
    private final String url = Constant.BASE_URL + "oauth/authorize/?client_id=" + Constant.INSTAGRAM_CLIENT_ID +
            "&redirect_uri=" + Constant.REDIRCT_URL +
            "&response_type=token";

    public Authdialoug(@NonNull Context context, AuthenticationListner authenticationListner) {
        super(context);
        this.context = context;
        this.listner = authenticationListner;

    }

    private void initwebview() {
        webView = findViewById(R.id.webview);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // The flag keeps a repeated finished load of the redirect URL from delivering the
            // token twice.
            boolean handled;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The implicit-flow token is returned in the URL fragment
                if (url.contains("#access_token=") && !handled) {
                    Uri uri = Uri.parse(url);
                    String encodedFragment = uri.getEncodedFragment();
                    handled = true;
                    // A fragment has no query of its own, so prefixing "?" lets Uri parse it as a
                    // query string; for example, the fragment access_token=abc&x=1 yields abc.
                    listner.onCodeReceived(Uri.parse("?" + encodedFragment).getQueryParameter("access_token"));
                    dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog);
        initwebview();
    }

}
