/*
 * Gson type token describing a nullable ArrayList of nullable strings.
 */
package com.solvilin.client.viewmodel.home

import com.google.gson.reflect.TypeToken

class CheckMoreBannerPackageNameType : TypeToken<ArrayList<String?>?>()
