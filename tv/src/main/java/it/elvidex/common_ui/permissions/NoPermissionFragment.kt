/*
 * Full-screen dialog telling the user they lack permission to watch, showing a configured URL both
 * as text and as a QR code. getInstance stores a patchwall flag in the arguments, and onCreateView
 * reads it to decide whether the back button also runs the back callback after dismissing. The
 * try-again button runs its callback and then dismisses. Callbacks are plain fields, so a
 * recreated fragment starts without them.
 */
package it.elvidex.common_ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mirelor.tv.core.VariablesManager
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.NoPermissionToWatchBinding

class NoPermissionFragment : DialogFragment() {
	private lateinit var binding: NoPermissionToWatchBinding
	private var onTryAgainClick: (() -> Unit)? = null
	private var onBackClick: (() -> Unit)? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		binding =
			NoPermissionToWatchBinding.inflate(LayoutInflater.from(context), container, false)
		binding.firstText.text = resources.getString(R.string.go_to,
			VariablesManager.noPermissionUrl)

		// Missing arguments or a false flag give a back button that only dismisses; only a true
		// flag also invokes onBackClick.
		arguments?.getBoolean(PATCHWALL_KEY, false)?.let {
			if (it) {
				binding.goBack.setOnClickListener {
					dismiss()
					onBackClick?.invoke()
				}
			} else {
				binding.goBack.setOnClickListener {
					dismiss()
				}
			}
		} ?: run {
			binding.goBack.setOnClickListener {
				dismiss()
			}
		}

		binding.buttonTryAgain.setOnClickListener {
			onTryAgainClick?.invoke()
			dismiss()
		}

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after onCreateView has assigned the binding, which setQrCode reads for the
		// container and its size.
		setQrCode(VariablesManager.noPermissionUrl)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

	}

	fun setTryAgainClick(unit: () -> Unit) {
		this.onTryAgainClick = unit
	}

	fun setBackClick(unit: () -> Unit) {
		this.onBackClick = unit
	}

	private fun setQrCode(url: String) {
		try {
			// The layout-param sizes are used as the bitmap's pixel size; any exception from
			// encoding is caught and printed, leaving the image unset.
			val width = binding.qrContainer.layoutParams.width
			val height = binding.qrContainer.layoutParams.height
			val multiFormatWriter = MultiFormatWriter()
			val bitMatrix = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, width, height)
			val barcodeEncoder = BarcodeEncoder()
			val bitmap = barcodeEncoder.createBitmap(bitMatrix)
			binding.qrContainer.setImageBitmap(bitmap)
		} catch (e: Throwable) {
			e.printStackTrace()
		}
	}

	companion object {
		private const val PATCHWALL_KEY = "patchwall_key"

		fun getInstance(isFromPatchwall: Boolean = false): NoPermissionFragment {
			val fragment = NoPermissionFragment()
			val args = Bundle()
			args.putBoolean(PATCHWALL_KEY, isFromPatchwall)
			fragment.arguments = args
			return fragment
		}
	}
}
