/*
 * Wraps Firebase Authentication so users can sign in with email and password, a phone one-time
 * code, or anonymously, sign out, and hand ID tokens to other code. Phone sign-in takes two steps.
 * startPhoneVerification sends a code and reports a verification id through the listener's
 * onCodeSend. signIn with a Credentials.Phone holding that id and the typed code then completes
 * the sign-in. Every method reads or changes Firebase's current-user session, so signing in or out
 * changes what isPremiumUserLoggedIn and get see. The sign-in suspend functions switch to the IO
 * dispatcher, while get blocks its calling thread.
 */
package it.elvidex.devapp.auth.data

import android.app.Activity
import android.util.Log

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks

import it.elvidex.devapp.auth.listeners.PhoneVerificationListener
import it.elvidex.devapp.auth.model.Auth
import it.elvidex.devapp.auth.model.Credentials
import it.elvidex.devapp.auth.model.NotAuthenticatedException
import it.elvidex.devapp.auth.model.Token
import it.elvidex.devapp.auth.model.TokenProvider

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FirebaseAuth : Auth, TokenProvider {

    /**
     * Holds no session state of its own; each member reads currentUser from this instance at call
     * time.
     */
    private val firebase = com.google.firebase.auth.FirebaseAuth.getInstance()

    override suspend fun isPremiumUserLoggedIn(): Boolean {
        // A FirebaseAuthInvalidUserException reads as logged out. Any other exception reaches the
        // caller.
        return try {
            signedInUsingCredentials()
        } catch (e: FirebaseAuthInvalidUserException) {
            false
        }
    }

    private suspend fun signedInUsingCredentials(): Boolean {
        val firebaseUser = firebase.currentUser ?: return false
        // Guest (anonymous) sessions never count as premium, even though they have a user and a
        // token.
        if (firebaseUser.isAnonymous) return false
        // Passing false returns the cached token unless Firebase decides it must refresh. await
        // rethrows a failed task's exception, which is how FirebaseAuthInvalidUserException
        // reaches the catch in isPremiumUserLoggedIn.
        val result = firebaseUser.getIdToken(false).await()
        return result != null
    }

    override suspend fun signIn(credentials: Credentials): Boolean {
        // Both branches of the when produce a task, so a single await covers email and phone
        // sign-in.
        return withContext(Dispatchers.IO) {
            // Only invalid-user and invalid-credential failures turn into false. Any other
            // exception thrown by await, such as a network failure, leaves this method.
            try {
                val authResult = when (credentials) {
                    is Credentials.Email -> {
                        firebase.signInWithEmailAndPassword(credentials.email, credentials.password)
                    }

                    is Credentials.Phone -> {
                        // verificationId must be the value onCodeSend delivered after
                        // startPhoneVerification, and oneTimePassword is the code the user
                        // entered.
                        firebase.signInWithCredential(
                            PhoneAuthProvider.getCredential(credentials.verificationId, credentials.oneTimePassword)
                        )
                    }
                }.await()

                authResult.user != null
            } catch (e: FirebaseAuthInvalidUserException) {
                false
            } catch (e: FirebaseAuthInvalidCredentialsException) {
                false
            }
        }
    }

    override suspend fun signInAsGuest(): Boolean {
        return withContext(Dispatchers.IO) {
            // Unlike signIn, any failure here yields false instead of propagating.
            try {
                val anonymously = firebase.signInAnonymously().await()
                Log.v("TEST", "Logged in anonymously? ${anonymously.user?.isAnonymous} as ${anonymously.user?.displayName ?: "null"}")
                Log.v("TEST", "Logged in anonymously as ${anonymously.credential ?: "null"}")
                anonymously.user != null
            } catch (e: Throwable) {
                false
            }
        }
    }

    /**
     * A new callback object is built for each verification request, bound to that request's
     * listener.
     */
    private fun getCallBack(listener: PhoneVerificationListener): OnVerificationStateChangedCallbacks {
        return object : OnVerificationStateChangedCallbacks() {
            override fun onVerificationFailed(exception: FirebaseException) {
                // FirebaseAuthInvalidCredentialsException is a FirebaseAuthException, so it must
                // be matched first or the format case would never be reached.
                when (exception) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        listener.onWrongNumberFormat(exception.message ?: "")
                    }

                    is FirebaseAuthException -> {
                        listener.onWrongNumber(exception.message ?: "")
                    }

                    else -> {
                        listener.onError(exception.message ?: "")
                    }
                }
            }

            /**
             * Automatic verification is not acted on here. The listener only hears of the code
             * through onCodeSent.
             */
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            }

            override fun onCodeSent(verificationId: String, token: ForceResendingToken) {
                super.onCodeSent(verificationId, token)
                // This id is what the caller must later place in Credentials.Phone to finish
                // sign-in.
                listener.onCodeSend(verificationId)
            }

        }
    }

    /**
     * Returns without waiting. Success and failure arrive later through the listener callbacks,
     * unless building the options throws right away.
     */
    override fun startPhoneVerification(phone: String, listener: PhoneVerificationListener, activity: Activity) {
        try {
            val firebaseAuth = com.google.firebase.auth.FirebaseAuth.getInstance()
            val options = PhoneAuthOptions.newBuilder(firebaseAuth)
                .setPhoneNumber(phone)
                .setForceResendingToken(ForceResendingToken.zza())
                .setActivity(activity)
                .setTimeout(PHONE_VERIFICATION_TIME_OUT, TimeUnit.SECONDS)
                .setCallbacks(getCallBack(listener))
                .build()

            PhoneAuthProvider.verifyPhoneNumber(options)
        } catch (e: Throwable) {
            // Errors raised while building options or starting verification go to the listener,
            // with an empty message if none is given.
            listener.onError(e.message ?: "")
        }
    }

    override suspend fun signOut() {
        // Clears the current user, so afterwards isPremiumUserLoggedIn returns false and get
        // throws NotAuthenticatedException.
        firebase.signOut()
    }

    /**
     * Meets the non-suspending TokenProvider contract by blocking the calling thread with
     * runBlocking until Firebase answers.
     */
    @Throws(InterruptedException::class)
    override fun get(forceRefresh: Boolean) = runBlocking<Token> {
        // A missing current user and a null token string both end in NotAuthenticatedException.
        // For example, get(true) fetches a fresh token and then reloads the profile, while
        // get(false) may return the cached token.
        val token = firebase.currentUser?.getIdToken(forceRefresh)
            ?.await()
            ?.token ?: throw NotAuthenticatedException()

        // Only a forced refresh also reloads the user's profile, after the new token is fetched.
        if (forceRefresh) {
            firebase.currentUser?.reload()?.await()
        }

        Token(token)
    }

    companion object {
        /**
         * Seconds, since it is passed with TimeUnit.SECONDS.
         */
        private const val PHONE_VERIFICATION_TIME_OUT = 60L
    }
}
