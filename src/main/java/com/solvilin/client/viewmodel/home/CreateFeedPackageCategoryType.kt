/*
 * Gson type token for a nullable list of nullable string values.
 */
package com.solvilin.client.viewmodel.home

import com.google.gson.reflect.TypeToken

class CreateFeedPackageCategoryType : TypeToken<ArrayList<String?>?>()
