/*
 * Shows toasts through the application context from any coroutine, and each method switches to the
 * main dispatcher first. showErrorInformation shows a fixed generic message for the short
 * duration. The other two methods show a given string resource or text for the long duration.
 */
package com.mirelor.tv.error.info

import android.content.Context
import android.widget.Toast
import com.mirelor.tv.error.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToastManager @Inject constructor(
    @ApplicationContext val context : Context
) {

    suspend fun showErrorInformation(){
        withContext(Dispatchers.Main){
            Toast.makeText(context,context.getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun showToast(resourcesId : Int){
        withContext(Dispatchers.Main){
            Toast.makeText(context,context.getString(resourcesId),Toast.LENGTH_LONG).show()
        }
    }

    suspend fun showToastMessage(message : String){
        withContext(Dispatchers.Main){
            Toast.makeText(context,message,Toast.LENGTH_LONG).show()
        }
    }
}
