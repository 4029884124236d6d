/*
 * Stand-in for the club's REST server: the routes of each area of the app, registered with
 * StubServer. Each area adds its routes in a register function of its own file.
 */
package com.solvilin.stubs

object ClubRoutes {
    fun register() {
        AccountRoutes.register()
        SignUpRoutes.register()
        MemberRoutes.register()
        DynamicLinkRoutes.register()
        HomeRoutes.register()
        ContentRoutes.register()
        MemberContentRoutes.register()
        ContentProgressRoutes.register()
        RowsRoutes.register()
    }
}
