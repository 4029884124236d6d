/*
 * Shares one graph screen among activities that differ only in title and in which figure they read
 * from a scan; subclasses supply titleId and value. onCreate decodes the scans from the intent,
 * newest first, and gives the reversed values to EvoltGraphView, whose setter redraws. The view
 * scales values between their minimum and maximum to its height and spaces the points evenly
 * across its width.
 */
package com.solvilin.client.view.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.data.response.EvoltScanResult
import com.solvilin.client.databinding.ActivityEvoltGraphBinding

/**
 * One figure of the member's body scans (extra evoltResultList) over time: a line from the oldest
 * scan to the newest, the newest value, and each scan's value.
 */
abstract class EvoltGraphActivity : AppCompatActivity() {

    abstract val titleId: Int
    abstract fun value(result: EvoltScanResult): Double

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEvoltGraphBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(titleId)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        val results = evoltResults(intent)
        // Reversed so the oldest scan sits at the left.
        binding.graph.values = results.reversed().map { value(it) }
        // The newest scan is first in the list. With no scans the text stays empty.
        binding.latestValue.text = results.firstOrNull()?.let { value(it).toString() } ?: ""
        // take(10) keeps the first ten characters of utcCreated, which is the yyyy-MM-dd part of
        // an ISO timestamp.
        binding.list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, results.map { "${it.utcCreated.take(10)}: ${value(it)}" })
    }
}

/** A plain line graph of values, oldest on the left. */
class EvoltGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var values: List<Double> = emptyList()
        set(value) {
            field = value
            // invalidate makes onDraw run again with the new values.
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#0B6E4F")
        strokeWidth = 6f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        val min = values.minOrNull()!!
        // A flat series has a zero range, so 1.0 is used instead. That keeps the division defined
        // and puts every point on the bottom edge.
        val range = (values.maxOrNull()!! - min).takeIf { it > 0 } ?: 1.0
        // Five values on a 400-pixel width give a step of 100. A single value gets step 0 and is
        // drawn as a lone circle at x 0.
        val step = if (values.size > 1) width.toFloat() / (values.size - 1) else 0f
        // y is flipped because canvas y grows downward. With min 60, range 20 and height 200,
        // value 70 maps to 200 - 0.5 * 200 = 100.
        val points = values.mapIndexed { i, v -> i * step to (height - (v - min) / range * height).toFloat() }
        points.zipWithNext { a, b -> canvas.drawLine(a.first, a.second, b.first, b.second, paint) }
        points.forEach { canvas.drawCircle(it.first, it.second, 10f, paint) }
    }
}
