/*
 * Shows a web page from the intent extras inside the app, with JavaScript on.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.databinding.ActivityBannerDetailBinding

/** A banner's or a live session's web page (extra bannerLink) under its title (extra title). */
class BannerDetailActivity : AppCompatActivity() {

    /**
     * Lint warns when JavaScript is enabled; the warning is turned off for this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBannerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing title extra leaves the toolbar with no title.
        binding.toolbar.title = intent.getStringExtra("title")
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        binding.webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links the page follows open in this WebView instead of in
        // another app.
        binding.webView.webViewClient = WebViewClient()
        // A missing bannerLink is passed as an empty string, not as null.
        binding.webView.loadUrl(intent.getStringExtra("bannerLink") ?: "")
    }
}
