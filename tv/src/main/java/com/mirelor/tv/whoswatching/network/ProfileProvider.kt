/*
 * Suspending source of user profiles; the shown implementation returns null when the fetch fails.
 */
package com.mirelor.tv.whoswatching.network

import it.elvidex.devapp.auth.data.Profile

interface ProfileProvider {
    suspend fun getProfiles(): List<Profile>?
}
