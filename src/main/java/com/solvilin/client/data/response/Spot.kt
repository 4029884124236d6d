package com.solvilin.client.data.response

/**
 * One spot of a room map. spotPosition is CSS-like text ("height:40px;width:40px;top:12%;left:30%;");
 * the screen parses it into the four position fields.
 */
data class Spot(
    val spotID: String,
    val spotLabel: String,
    val spotPosition: String,
    var status: String,
    var spotHeight: String?,
    var spotWidth: String?,
    var spotTop: String?,
    var spotLeft: String?,
    var spotTag: Int
)
