/*
 * Shows an error page for the login flow whose main button depends on connectivity at view
 * creation. With a network it offers log out, and without one it offers try again. The host
 * supplies both actions through setTryAgainOnClick and setLogOutOnClick before the user clicks.
 * The exit button ends the process.
 */
package com.mirelor.tv.error.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mirelor.tv.error.R
import com.mirelor.tv.error.databinding.LoginErrorFragmentBinding

class LoginErrorFragment : Fragment() {

    /**
     * An unset callback makes the matching button click do nothing, because both are invoked with
     * ?.
     */
    private var onClickLogOut : (() -> Unit)? = null
    private var onClickTryAgain : (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so the binding root is returned as a standalone
        // view.
        binding = LoginErrorFragmentBinding.inflate(LayoutInflater.from(context))
        setUpFragmentDependsOnInternetConnection()
        // The main button gets initial focus for remote navigation.
        binding.taskButton.requestFocus()
        return binding.root
    }

    @Suppress("DEPRECATION")
    private fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val ethernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
            if (wifi != null && wifi.isConnected || mobile != null && mobile.isConnected ||
                ethernet != null && ethernet.isConnected)
                return true
        }
        return false
    }

    fun setTryAgainOnClick(unit: () -> Unit){
        onClickTryAgain = unit
    }

    fun setLogOutOnClick(unit: () -> Unit){
        onClickLogOut = unit
    }

    private fun setUpFragmentDependsOnInternetConnection() {
        // Connectivity is checked only once per view creation, so the page does not change if the
        // connection changes while it is shown.
        when (isConnectedToInternet()) {
            true -> setTypeLogOut()
            false -> setTypeNoInternet()
        }
        binding.exit.setOnClickListener {
            // This terminates the whole process with status 0 instead of closing only this
            // fragment.
            System.exit(0)
        }
    }

    private fun setTypeNoInternet(){
        binding.taskButton.setText(resources.getString(R.string.try_again))
        binding.message.text = resources.getString(R.string.oops_not_connection)
        binding.taskButton.setOnClickListener {
            //start try again
            onClickTryAgain?.invoke()
        }
    }

    private fun setTypeLogOut(){
        binding.taskButton.setText(resources.getString(R.string.log_out))
        binding.message.text = resources.getString(R.string.oops_something_wrong)
        binding.taskButton.setOnClickListener {
            //log out
            onClickLogOut?.invoke()

        }
    }

    lateinit var binding : LoginErrorFragmentBinding
}
