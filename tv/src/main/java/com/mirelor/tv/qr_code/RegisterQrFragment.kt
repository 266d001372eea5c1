/*
 * Fullscreen dialog that encodes VariablesManager.qrCodeUrl as a QR bitmap and shows
 * VariablesManager.qrCodeVisibleUrl in its text. Callers register the sign-in and back callbacks
 * before showing it, because onViewCreated reads them once to set up the buttons.
 */
package com.mirelor.tv.qr_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mirelor.tv.core.VariablesManager
import com.mirelor.tv.qr_code.databinding.QrFragmentBinding

class RegisterQrFragment : DialogFragment() {

    private lateinit var binding: QrFragmentBinding

    /**
     * When set, the sign-in button is shown, and pressing it runs this callback first and then
     * dismisses the dialog.
     */
    private var onSignInClick: (()-> Unit)? = null
    /**
     * Replaces the default dismiss on the back button, so when set the dialog stays open unless
     * the callback itself closes it.
     */
    private var onGoBackClick: (()-> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        );

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QrFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    fun setOnButtonSignInClick(onClick: ()->Unit) {
        onSignInClick = onClick
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.goBack.requestFocus()

        setQrCode(VariablesManager.qrCodeUrl)
        // Only a callback registered before this point makes the button visible, and setting one
        // later does not change it.
        if(onSignInClick != null){
            binding.buttonSignIn.visibility = View.VISIBLE
        }
        binding.firstText.text = resources.getString(R.string.go_to_laminar,VariablesManager.qrCodeVisibleUrl)

        binding.goBack.setOnClickListener {
           if(onGoBackClick == null){
               dismiss()
           }else{
               onGoBackClick?.invoke()
           }
        }

        binding.buttonSignIn.setOnClickListener {
            onSignInClick?.invoke()
            dismiss()
        }
    }

    fun overrideBackClick(unit: ()->Unit) {
        onGoBackClick = unit
    }

    private fun setQrCode(url: String) {
        try {
            // The bitmap size comes from the container's layout params, and any encoding failure
            // is only logged, which leaves the image empty.
            val width = binding.qrContainer.layoutParams.width
            val height = binding.qrContainer.layoutParams.height

            val multiFormatWriter = MultiFormatWriter()
            val bitMatrix = multiFormatWriter.encode(
                url,
                BarcodeFormat.QR_CODE,
                width,
                height
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            binding.qrContainer.setImageBitmap(bitmap)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
