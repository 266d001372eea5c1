package com.evberen.ottsdk.model.user

import com.google.gson.annotations.SerializedName

data class UserAuthSSORequestBody(
    @SerializedName("boxId") val boxId: String,
    @SerializedName("path") val path: String,
    @SerializedName("tag") val tag : String
) {
    /**
     * Set after construction; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("sessionId") lateinit var sessionId : String
}
