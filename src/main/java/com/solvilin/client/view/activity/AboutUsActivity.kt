package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R

/** About the club and the app (the aboutUs link). */
class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTargetScreen(getString(R.string.labelAboutUsTitle), getString(R.string.app_name))
    }
}
