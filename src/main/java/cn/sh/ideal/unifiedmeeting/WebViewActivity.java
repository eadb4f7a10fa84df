/*
 * Opens a web page in a full-screen WebView and closes when that page reports a result through a
 * JavaScript bridge.
 */
package cn.sh.ideal.unifiedmeeting;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.CommonUtils;
import unnamed.ToastUtils;

public class WebViewActivity extends AppCompatActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        CommonUtils.setupWebView(webView, true);
        setContentView(webView);
        // The page reaches this activity as the JavaScript object fromAndroid; only methods marked
        // @JavascriptInterface can be called from it.
        webView.addJavascriptInterface(this, "fromAndroid");
        webView.loadUrl("https://conference.example/secretup.html");
    }

    @JavascriptInterface
    @Keep
    public void onResult(boolean success) {
        // A toast appears only on success; the activity finishes either way.
        if (success) {
            ToastUtils.showToast("密码修改成功");
        }
        finish();
    }
}
