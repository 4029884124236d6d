/*
 * Gson type token for decoding JSON into an ArrayList of strings.
 */
package com.solvilin.client.view.activity.cms

import com.google.gson.reflect.TypeToken

class ContentArrayTypeToken : TypeToken<ArrayList<String>>()
