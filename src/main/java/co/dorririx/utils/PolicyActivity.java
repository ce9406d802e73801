/*
 * Shows the privacy policy, or the terms of use when started with a "terms" string extra, in a
 * WebView in the user's language. The language comes from the saved LANG preference, falling back
 * to the device default, and picks both the page in the WebView and the one opened externally from
 * the heading. In policy mode the agree button returns RESULT_OK with a true "policy" extra and
 * closes; in terms mode the heading, page, WebView client and agree button are rebound to the
 * Terms helper classes.
 */
package co.dorririx.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import co.dorririx.parents.R;

import lib.core.common.AppHelper;
import lib.core.common.TermsAgreeListener;
import lib.core.common.TermsClickListener;
import lib.core.common.TermsWebViewClient;
import lib.core.common.Urls;
import lib.core.common.prefs.PrefKey;
import lib.core.common.ui.SpanUtils;
import lib.core.common.util.CommonUtils;

public class PolicyActivity extends Activity {
    public WebView webView;
    public String language = "en";
    public TextView termsView;
    /**
     * Static, so it is reachable without an instance; onDestroy clears it only if it still points
     * at this activity's button, leaving one set by a newer instance in place.
     */
    public static Button agreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        // The default language is used only when no LANG value is stored.
        if (AppHelper.getPreference(this, PrefKey.LANG) != null)
            language = AppHelper.getPreference(this, PrefKey.LANG);
        else {
            language = CommonUtils.getDefaultLanguage();
        }

        agreeButton = (Button) findViewById(R.id.btnAgree);
        agreeButton.setTypeface(SpanUtils.getTypeface(this, "Montserrat-Bold.otf"));
        agreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("policy", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        termsView = (TextView) findViewById(R.id.textView);
        termsView.setTypeface(SpanUtils.getTypeface(this, "Montserrat-Bold.otf"));
        termsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.policyUrl(language)));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView = findViewById(R.id.webView);
        webView.loadUrl(Urls.policyUrl(language));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in the same WebView, keeping navigation inside this screen
                // instead of opening another app.
                view.loadUrl(url);
                return true;
            }
        });

        // Opened for the terms of use instead of the policy.
        Bundle extras = getIntent().getExtras();
        // Any non-null "terms" string selects terms mode; its content is not used.
        if (extras != null) {
            String term = extras.getString("terms");
            if (term != null) {
                termsView.setText(getString(R.string.terms_of_use));
                termsView.setOnClickListener(new TermsClickListener(PolicyActivity.this));
                webView.loadUrl(Urls.termsUrl(language));
                webView.setWebViewClient(new TermsWebViewClient(PolicyActivity.this));
                agreeButton.setOnClickListener(new TermsAgreeListener(PolicyActivity.this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (agreeButton != null && agreeButton == findViewById(R.id.btnAgree)) {
            agreeButton = null;
        }
        super.onDestroy();
    }
}
