package com.solvilin.client.view.activity

/** The sign-up form's fields, by the names the server takes them under. */
enum class SignUpFieldType(val value: String) {
    SiteID("siteID"),
    FirstName("firstName"),
    LastName("lastName"),
    Email("email"),
    Phone("phone"),
    Password("password"),
    ConfirmPassword("confirmPassword")
}
