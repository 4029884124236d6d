package com.solvilin.client.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Buying a package, in its plainest form until its own area fills it: names the packages (tags)
 * that unlock the locked item, or the package asked for.
 */
class BuyPackageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val tags = intent.getSerializableExtra("tagsArray") as ArrayList<String>?
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = tags?.joinToString(", ") ?: intent.getStringExtra("packageID").orEmpty()
        })
    }
}
