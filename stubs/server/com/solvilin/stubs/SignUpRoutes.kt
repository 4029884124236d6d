/*
 * Stand-in for the club server's sign-up routes: what a site asks at sign-up, creating a member
 * (who can then log in; a used e-mail is refused), referrals, policy texts and their acceptance,
 * the member's profile fields (read and saved) and package agreements (read, and signed with an
 * image that is kept). Data: stubs/data/club (signup, policies, properties, agreements, members).
 */
package com.solvilin.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvilin.stubs.StubServer.fail
import com.solvilin.stubs.StubServer.ok
import com.solvilin.stubs.StubServer.route
import com.solvilin.stubs.StubServer.rows
import com.solvilin.stubs.StubServer.str
import com.solvilin.stubs.StubServer.table
import java.util.Base64

object SignUpRoutes {

    /** Profile field names that are member fields rather than custom properties. */
    private val memberFields = mapOf("firstname" to "firstName", "lastname" to "lastName", "email" to "email", "phone" to "phone")

    fun register() {
        route("GET", "/signup/{siteId}") { r ->
            val siteId = r.param("siteId")
            if (site(siteId) == null) return@route fail(4001, "Sign-up is not available at this site")
            val primaryInfo = rows("club/signup").firstOrNull { it.str("siteID") == siteId }?.get("primaryInfo") ?: JsonArray()
            val policies = rows("club/policies").filter { it.str("siteID") == siteId }
                .map { mapOf("policyID" to it.str("policyID"), "policyName" to it.str("policyName")) }
            ok(mapOf("primaryInfo" to primaryInfo, "policies" to policies))
        }
        route("POST", "/signup") { r -> signUp(r.json) }
        route("POST", "/referrals") { r ->
            val referrer = AccountRoutes.member("clientID", r.json.str("referrerId"))
            val member = AccountRoutes.member("clientID", r.json.str("clientID"))
            when {
                referrer == null -> fail(4000, "This invite is not valid")
                member == null -> fail(4000, "No member to credit the invite to")
                member.has("referredBy") -> fail(4000, "This member has already joined on an invite")
                else -> {
                    member.addProperty("referredBy", referrer.str("clientID"))
                    table("club/referrals").add(r.json)
                    ok("Welcome! You joined on ${referrer.str("firstName")}'s invite.")
                }
            }
        }
        route("GET", "/policies/{policyId}") { r ->
            val policy = policy(r.param("policyId"), r.param("siteId"))
            if (policy == null) fail(4000, "Policy not found") else ok(policy)
        }
        route("GET", "/members/{clientId}/policies/{policyId}") { r ->
            val accepted = AccountRoutes.member("clientID", r.param("clientId"))?.get("acceptedPolicies")?.asJsonArray
            val policy = policy(r.param("policyId"), r.param("siteId"))
            if (policy == null || accepted?.any { it.asString == r.param("policyId") } != true) {
                fail(4000, "This policy has not been accepted")
            } else ok(policy)
        }
        route("POST", "/members/{clientId}/policies") { r ->
            val member = AccountRoutes.member("clientID", r.param("clientId")) ?: return@route fail(4000, "No such member")
            val ids = JsonParser.parseString(r.text).asJsonArray.map { it.asString }
            val accepted = member.get("acceptedPolicies")?.asJsonArray ?: JsonArray().also { member.add("acceptedPolicies", it) }
            ids.filter { id -> accepted.none { it.asString == id } }.forEach { accepted.add(it) }
            val pending = JsonArray()
            member.get("pendingPolicies")?.asJsonArray?.filter { it.asJsonObject.str("policyID") !in ids }?.forEach { pending.add(it) }
            member.add("pendingPolicies", pending)
            ok("Policies accepted")
        }
        route("GET", "/members/{clientId}/properties") { r ->
            val member = AccountRoutes.member("clientID", r.param("clientId")) ?: return@route fail(4000, "No such member")
            val editProfile = r.param("screenType") == "editProfile"
            ok(sections(member).filter { editProfile || !it.get("editProfileOnly").asBoolean }.map { section ->
                mapOf("sectionName" to section.str("sectionName"), "properties" to section.getAsJsonArray("properties").map {
                    it.asJsonObject.deepCopy().apply { addProperty("fieldValue", value(member, str("fieldName"))) }
                })
            })
        }
        route("POST", "/members/{clientId}/properties") { r ->
            val member = AccountRoutes.member("clientID", r.param("clientId")) ?: return@route fail(4000, "No such member")
            val values = member.get("properties")?.asJsonObject ?: JsonObject().also { member.add("properties", it) }
            val posted = r.json
            val current = { name: String -> if (posted.has(name)) posted.str(name) else value(member, name) }
            val missing = sections(member).flatMap { it.getAsJsonArray("properties").map { p -> p.asJsonObject } }
                .firstOrNull { it.get("required").asBoolean && current(it.str("fieldName")).isEmpty() }
            if (missing != null) return@route fail(4000, "${missing.str("fieldLabel")} is required")
            posted.keySet().filter { it != "email" }.forEach { name ->
                val field = memberFields[name]
                if (field != null) member.addProperty(field, posted.str(name)) else values.addProperty(name, posted.str(name))
            }
            member.addProperty("pendingProperties", false)
            ok("Your profile is saved")
        }
        route("GET", "/agreements/subscription/{subscriptionId}") { r ->
            val agreement = rows("club/agreements").firstOrNull {
                it.str("packageSubscriptionID") == r.param("subscriptionId") && it.str("siteID") == r.param("siteId")
            }
            if (agreement == null) fail(4000, "No agreement for this package") else ok(agreement)
        }
        route("GET", "/members/{clientId}/agreements/{agreementId}") { r ->
            val agreement = rows("club/agreements").firstOrNull {
                it.str("agreementID") == r.param("agreementId") && it.str("clientID") == r.param("clientId")
            }
            if (agreement == null) fail(4000, "No such agreement") else ok(agreement)
        }
        route("POST", "/agreements") { r -> sign(parts(r)) }
    }

    private fun signUp(fields: JsonObject): Answer {
        val email = fields.str("email").trim()
        val site = site(fields.str("siteID"))
        return when {
            site == null -> fail(4000, "Choose a site to join")
            fields.str("firstName").isBlank() || fields.str("lastName").isBlank() -> fail(4000, "Enter your first and last name")
            !Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email) -> fail(4000, "Enter a valid e-mail")
            AccountRoutes.member("email", email) != null -> fail(4000, "An account with this e-mail already exists")
            fields.str("password").length < 8 -> fail(4000, "The password needs at least 8 characters")
            fields.str("password") != fields.str("confirmPassword") -> fail(4000, "The passwords do not match")
            else -> {
                val members = table("club/members")
                val id = ((members.map { it.asJsonObject.str("clientID").toIntOrNull() ?: 0 }.maxOrNull() ?: 5000) + 1).toString()
                val member = JsonObject().apply {
                    addProperty("clientID", id)
                    addProperty("mosoID", "M-$id")
                    addProperty("memberID", "100200" + id.padStart(3, '0'))
                    addProperty("firstName", fields.str("firstName").trim())
                    addProperty("lastName", fields.str("lastName").trim())
                    addProperty("email", email)
                    addProperty("password", fields.str("password"))
                    addProperty("phone", fields.str("phone"))
                    addProperty("recentSiteID", site.str("siteID"))
                    addProperty("profileImage", "")
                    addProperty("accessToken", "token-$id")
                    addProperty("helpEnabled", false)
                    addProperty("passwordReset", false)
                    addProperty("siteCount", table("club/sites").size())
                    add("pendingPolicies", JsonArray())
                    // Sign-up posts only after the site's policies were accepted on the policies screen.
                    add("acceptedPolicies", JsonArray().also { a ->
                        rows("club/policies").filter { it.str("siteID") == site.str("siteID") }.forEach { a.add(it.str("policyID")) }
                    })
                    add("properties", JsonObject())
                }
                member.addProperty("pendingProperties", sections(member).any { s ->
                    !s.get("editProfileOnly").asBoolean && s.getAsJsonArray("properties").any { it.asJsonObject.get("required").asBoolean }
                })
                members.add(member)
                ok(member.deepCopy().also { it.remove("password") })
            }
        }
    }

    /** Keeps the signature image with the agreement it signs; a package bought now gets a new agreement. */
    private fun sign(parts: Map<String, ByteArray>): Answer {
        val field = { name: String -> parts[name]?.let { String(it, Charsets.UTF_8) } ?: "" }
        val image = parts["signature"]
        if (image == null || image.isEmpty()) return fail(4000, "The agreement needs a signature")
        val agreements = table("club/agreements")
        val subscriptionId = field("packageSubscriptionID")
        val agreement = agreements.map { it.asJsonObject }.firstOrNull { subscriptionId.isNotEmpty() && it.str("packageSubscriptionID") == subscriptionId }
            ?: JsonObject().apply {
                addProperty("agreementID", "A-${agreements.size() + 1}")
                addProperty("clientID", field("clientID"))
                addProperty("siteID", field("siteID"))
                addProperty("packageID", field("packageID"))
                addProperty("packageSubscriptionID", subscriptionId)
                addProperty("agreementContent", "")
                agreements.add(this)
            }
        val signatureId = "SIG-${(agreements.mapNotNull { it.asJsonObject.str("signatureID").removePrefix("SIG-").toIntOrNull() }.maxOrNull() ?: 0) + 1}"
        agreement.addProperty("signatureID", signatureId)
        agreement.addProperty("signature", Base64.getEncoder().encodeToString(image))
        return ok(mapOf("signatureID" to signatureId))
    }

    /** The parts of a multipart/form-data body by name. */
    private fun parts(r: Request): Map<String, ByteArray> {
        val boundary = "--" + (r.headers["content-type"] ?: "").substringAfter("boundary=").trim('"')
        return String(r.bytes, Charsets.ISO_8859_1).split(boundary).filter { it.contains("\r\n\r\n") }.associate { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: ""
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    private fun site(siteId: String) = rows("club/sites").firstOrNull { it.str("siteID") == siteId }

    private fun policy(policyId: String, siteId: String) =
        rows("club/policies").firstOrNull { it.str("policyID") == policyId && it.str("siteID") == siteId }

    /** The profile field groups of the member's site. */
    private fun sections(member: JsonObject) =
        rows("club/properties").filter { s -> s.getAsJsonArray("siteIDs").any { it.asString == member.str("recentSiteID") } }

    private fun value(member: JsonObject, name: String): String =
        memberFields[name]?.let { member.str(it) } ?: member.get("properties")?.asJsonObject?.str(name) ?: ""
}
