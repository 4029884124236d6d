/*
 * Captures SiteDetailsInfo as a Gson type token, keeping the full type for deserialization.
 */
package com.solvilin.client.view.fragment

import com.google.gson.reflect.TypeToken
import com.solvilin.client.data.response.SiteDetailsInfo

class SiteDetailsInfoTypeToken : TypeToken<SiteDetailsInfo>() {
}
