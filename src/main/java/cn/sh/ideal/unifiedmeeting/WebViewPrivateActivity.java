/*
 * Shows the privacy policy page in a full-screen WebView, set up with false and with no JavaScript
 * bridge, unlike the other WebView screen.
 */
package cn.sh.ideal.unifiedmeeting;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CommonUtils;

public class WebViewPrivateActivity extends AppCompatActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        CommonUtils.setupWebView(webView, false);
        setContentView(webView);
        webView.loadUrl("https://conference.example/privacyPolicy.html");
    }
}
