/*
 * Binds each instructor's name and rounded profile image into a row and opens
 * InstructorProfileActivity for the tapped instructor. onCreateViewHolder inflates the row
 * binding, onBindViewHolder passes the list item to ChildViewHolder.bind, and the click listener
 * built there captures that item for the intent.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.databinding.InstructorBlockRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import java.util.ArrayList

/**
 * The list is read by position and not modified here, so callers that change it must notify the
 * adapter.
 */
class InstructorBlockAdapter(private val mContext: Activity,private var instructorList:ArrayList<ArticleInstructorInfo>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var instructorBlockRowBinding: InstructorBlockRowBinding =
            InstructorBlockRowBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return ChildViewHolder(instructorBlockRowBinding)
    }

    override fun getItemCount(): Int {

      return instructorList.size;
    }

    /**
     * The cast holds because onCreateViewHolder only creates ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var instructorData = instructorList[position]
        (holder as ChildViewHolder).bind(instructorData)
    }

    inner class ChildViewHolder(private val instructorBlockRowBinding:InstructorBlockRowBinding):RecyclerView.ViewHolder(instructorBlockRowBinding.root)
    {
        fun bind(instructorData:ArticleInstructorInfo){

            // TextUtils.isEmpty is true for both null and "", so a missing name clears the text a
            // recycled row may still hold instead of showing the previous instructor's name.
            if(TextUtils.isEmpty(instructorData.instructorName)){
                instructorBlockRowBinding.instructorName.text ="";
            }else{
                instructorBlockRowBinding.instructorName.text= instructorData.instructorName;
            }
            // An empty URL loads the bundled no-image drawable; both paths round the corners by 4
            // pixels and show the primary colour while loading.
            if (instructorData.profileImage.isEmpty()){
                Glide.with(mContext).load(R.drawable.no_img).placeholder(ColorDrawable(Color.parseColor(
                    ColorHelper.primaryColor))).transform(
                    RoundedCorners(4)
                ).into(instructorBlockRowBinding.instructorImage)
            }else{
            Glide.with(mContext).load(instructorData.profileImage).placeholder(ColorDrawable(Color.parseColor(
                ColorHelper.primaryColor))).transform(
                RoundedCorners(4)
            ).into(instructorBlockRowBinding.instructorImage)
            }
            // Each bind replaces the listener, so a recycled row opens the instructor it currently
            // shows.
            instructorBlockRowBinding.instructorBlockRowLayout.setOnClickListener {
                val intent = Intent(mContext, InstructorProfileActivity::class.java)
                // Putting the object in an extra requires ArticleInstructorInfo to be Serializable
                // or Parcelable; the screen type is sent as the NewsFeedDetail value of
                // InstructorScreenType.
                intent.putExtra("instructorObject",instructorData)
                intent.putExtra("instructorScreenType",InstructorScreenType.NewsFeedDetail.value)
                mContext.startActivity(intent)
                // The transition override applies to the activity start just made, so it has to
                // follow startActivity.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

            }

        }
    }

    companion object {
        const val TAG = "InstructorBlockAdapter"
    }
}
