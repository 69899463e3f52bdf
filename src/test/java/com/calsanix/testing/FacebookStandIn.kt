package com.calsanix.testing

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import java.util.Date
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Facebook's side of a Facebook login, which is not rebuilt: its login screen (FacebookActivity, started by the SDK's
 * LoginManager) answers with an access token for one of [users], and the Graph API answers /me with that user's
 * profile. Everything the app does with the answer runs as it is.
 */
object FacebookStandIn {
    /** Facebook users by id, with the fields the app asks /me for; 1000000001 is the backend stand-in's external account. */
    val users = mapOf(
        "1000000001" to JSONObject(mapOf("id" to "1000000001", "email" to "external@example.com", "first_name" to "Sam", "last_name" to "Berg")),
        "1000000002" to JSONObject(mapOf("id" to "1000000002", "email" to "kim@example.com", "first_name" to "Kim", "last_name" to "Holm")),
    )

    /** Answers the FacebookActivity that [activity] started, as Facebook's login screen does once [userId] has logged in. */
    fun logIn(activity: Activity, userId: String) {
        // Takes the next activity started for a result off Robolectric's queue, so each call
        // answers one login.
        val started = shadowOf(activity).nextStartedActivityForResult
        check(started.intent.component?.className == FacebookActivity::class.java.name) { "no Facebook login was started" }
        // The SDK's own login request, read back from the intent; the result has to be built from
        // this same request.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val now = System.currentTimeMillis()
        // The token and its data access expire one hour (3,600,000 ms) from now, and it counts as
        // refreshed now.
        val token = AccessToken(
            "facebook-token-$userId", FacebookSdk.getApplicationId(), userId, listOf("public_profile", "email"), emptyList(),
            emptyList(), AccessTokenSource.WEB_VIEW, Date(now + 3_600_000), Date(now), Date(now + 3_600_000),
        )
        // the result LoginFragment hands back (LoginClient.Result is the SDK's own, package-private)
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // Answers with the original intent, so the result reaches the activity under the request
        // code it used.
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result),
        )
    }
}

/** The Graph API's answer to a request for the logged-in user (GraphRequest.newMeRequest): the user's profile. */
@Implements(GraphRequest::class, isInAndroidSdk = false)
class ShadowGraphRequest {
    @RealObject
    private lateinit var request: GraphRequest

    @Implementation
    fun executeAndWait(): GraphResponse {
        check(request.graphPath == "me") { "the Facebook stand-in answers /me only, not ${request.graphPath}" }
        // Needs an access token on the request; an id missing from users makes getValue throw.
        val user = FacebookStandIn.users.getValue(request.accessToken!!.userId)
        // Without a fields parameter only the id comes back. Fields the user lacks are dropped:
        // "id,email,picture" gives id and email.
        val fields = request.parameters.getString("fields")?.split(",") ?: listOf("id")
        val profile = JSONObject(fields.filter(user::has).associateWith(user::get))
        // No connection and no error: the raw body and the parsed profile carry the same JSON.
        return GraphResponse(request, null, profile.toString(), profile)
    }
}
