package com.solvilin.client.view.activity

/**
 * Why the agreement screen was opened (sent as the ordinal). More is not first: a missing
 * pkgScreenMode extra reads as 0.
 */
enum class PackageAgreementMode {
    Package, OutStanding, OutStandingActivate, PackageActivate, Session, HomePending, More
}
