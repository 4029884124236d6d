/*
 * Shows each scan that evoltResults decodes as one text row of date and four measurements, with no
 * tap action passed. evoltResults reads the evoltResultList extra with Gson as a List of
 * EvoltScanResult. A missing extra is read as "[]", which gives an empty list.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanResult
import com.solvilin.client.databinding.ActivityRowListBinding

/** Every body scan of the member (extra evoltResultList, JSON, newest first). */
class EvoltResultsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Rows keep the decoded order. The date is the first ten characters of utcCreated.
        showList(binding, R.string.titleEvoltResults, evoltResults(intent).map {
            "${it.utcCreated.take(10)}\nWeight ${it.weightResult} • Body fat ${it.bodyFatPercentage}% • LBM ${it.leanBodyMassResult} • VFL ${it.visceralFatLevel}"
        })
    }
}

/** The scans handed over as extra evoltResultList. */
fun evoltResults(intent: Intent): List<EvoltScanResult> =
    Gson().fromJson(intent.getStringExtra("evoltResultList") ?: "[]", object : TypeToken<List<EvoltScanResult>>() {}.type)
