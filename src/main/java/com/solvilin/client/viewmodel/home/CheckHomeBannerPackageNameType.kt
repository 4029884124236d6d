/*
 * Gson type token for deserializing a nullable list of nullable strings.
 */
package com.solvilin.client.viewmodel.home

import com.google.gson.reflect.TypeToken

class CheckHomeBannerPackageNameType : TypeToken<ArrayList<String?>?>()
