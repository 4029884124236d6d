/*
 * Fetches entries whose content type id is in the type list, requesting at most 1000 in one call.
 */
package com.solvilin.client.viewmodel.home

import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry

internal fun getAllFeedsValueDeferred(it: CDAClient,type : String): CDAArray {
	  return it.fetch(CDAEntry::class.java).where("sys.contentType.sys.id[in]", type).where("limit", "1000").all()
}
