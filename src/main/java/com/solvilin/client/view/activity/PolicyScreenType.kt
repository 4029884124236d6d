package com.solvilin.client.view.activity

/** Where the policies screen was opened from (sent as the ordinal). */
enum class PolicyScreenType {
    FromLogin, FromSignUp
}
