/*
 * Lists the instructors passed in the serialized instructorList extra, with their count in the
 * header, through InstructorBlockAdapter. Nothing is fetched: the screen shows only what the
 * caller put in the intent. Up navigation closes it with the back animation.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.databinding.ActivityInstructorsScreenBinding
import com.solvilin.client.view.adapters.InstructorBlockAdapter

/**
 * The instructors of a video ("instructorList"), when it has more than one; a row opens that
 * instructor's profile.
 */
class InstructorsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstructorsScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructorsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar's own title is blanked so that only toolbarTitle shows the heading.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.cmsDetailInstructors)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        @Suppress("UNCHECKED_CAST")
        val instructorList = intent.getSerializableExtra("instructorList") as ArrayList<ArticleInstructorInfo>? ?: ArrayList()
        binding.instructorCount.text = resources.getString(R.string.cmsDetailInstructorCount, instructorList.size)
        binding.recyclerViewInstructors.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewInstructors.adapter = InstructorBlockAdapter(this, instructorList)
    }

    /**
     * Returning true marks the up press as handled once the screen is finishing.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        return true
    }
}
