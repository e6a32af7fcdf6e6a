/*
 * Opens the URL passed in the LINK_URL extra in a WebView and turns on JavaScript for it. Callers
 * build the intent with getCallingIntent so the extra key matches.
 */
package com.pritatra.baotang.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import com.pritatra.baotang.R
import com.pritatra.baotang.ui.base.BaseActivity

class WebviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val url = intent?.getStringExtra(LINK_URL)
        // A missing or empty extra leaves the WebView blank instead of loading anything.
        if (url != null && url.isNotEmpty()) {
            findViewById<WebView>(R.id.webView).loadUrl(url)
            findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        }
    }

    companion object {
        val LINK_URL = "LINK_URL"
        /**
         * Puts url under LINK_URL for onCreate to read back.
         */
        fun getCallingIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(LINK_URL, url)
            return intent
        }
    }
}
