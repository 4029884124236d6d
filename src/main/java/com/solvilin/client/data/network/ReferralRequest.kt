/*
 * Body of a referral, naming the referrer, the referrer's site and clientID.
 */
package com.solvilin.client.data.network

data class ReferralRequest(var referrerId: String, var referrerSiteId: String, var clientID: String)
