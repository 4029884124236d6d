/*
 * Builds a Contentful delivery client from string and boolean resources and passes it with the
 * banner packages to the view model's getAllFeeds. The cmsSandbox flag selects the preview token
 * and preview mode; otherwise the regular token and the configured environment are used. Nothing
 * happens when activity is null.
 */
package com.solvilin.client.viewmodel.home

import androidx.fragment.app.FragmentActivity

import com.contentful.java.cda.CDAClient
import com.solvilin.client.BuildConfig
import com.solvilin.client.R

suspend fun getBanners(activity: FragmentActivity?, model: HomeViewModel, bannerPackages: String) {
	activity?.run {
		val spaceID = resources.getString(R.string.newsSpaceID)
		val previewToken = resources.getString(R.string.newsPreviewToken)
		val token = resources.getString(R.string.newsToken)
		val isSandbox = resources.getBoolean(R.bool.cmsSandbox)
		val localeID = resources.getString(R.string.newsEnvironmentID)
		
		if (isSandbox) {
			val client = CDAClient.builder()
				 .setSpace(spaceID)
				 .setToken(previewToken)
				 .preview()
				 .setEndpoint(BuildConfig.CONTENT_URL)
				 .build()
			model.getAllFeeds(bannerPackages, client)
		} else {
			val client = CDAClient.builder()
				 .setSpace(spaceID)
				 .setToken(token)
				 .setEnvironment(localeID)
				 .setEndpoint(BuildConfig.CONTENT_URL)
				 .build()
			model.getAllFeeds(bannerPackages, client)
		}
	}
}
