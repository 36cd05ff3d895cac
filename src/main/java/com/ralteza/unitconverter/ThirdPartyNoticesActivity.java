/*
 * Shows third-party license notices by loading a bundled asset HTML file into a WebView. The
 * toolbar's navigation button is wired to a listener built with this activity and the TPN_BACK
 * action code.
 */
package com.ralteza.unitconverter;

import app.callbacks.ActionClickListener;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ThirdPartyNoticesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558443);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(2131230884);
        toolbar.setNavigationContentDescription(2131952266);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.TPN_BACK, this));
        ((WebView) findViewById(R.id.notices_webview)).loadUrl("file:///android_asset/licenses.html");
    }
}
