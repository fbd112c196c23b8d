/*
 * Loads into a WebView the address held in Globals.privacyPolicy, which holds whatever non-empty
 * privacy_link AppListJSONParser last stored from the server's answer.
 */
package iscon.dev.shayriandsms.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.global.Globals;

/** Shows the privacy policy that the server's answer links to. */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
