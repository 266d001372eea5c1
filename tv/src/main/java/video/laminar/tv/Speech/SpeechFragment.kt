/*
 * Runs a full-screen dialog that listens for speech with the platform SpeechRecognizer and shows
 * the listening state and sound level on a speech orb. onCreate checks the RECORD_AUDIO permission
 * and requests it if it is missing. onViewCreated then creates the recognizer, attaches a listener
 * and starts listening. If the permission is granted later, onRequestPermissionsResult destroys
 * the current recognizer and builds a new one. Recognized text and errors are written to the log
 * and not passed on. The recognizer is destroyed both when the dialog is dismissed and when the
 * fragment is destroyed.
 */
package video.laminar.tv.Speech

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import video.laminar.tv.R
import video.laminar.tv.databinding.SpeechFragmentBinding
import java.util.Locale

class SpeechFragment() : DialogFragment() {
    private lateinit var binding: SpeechFragmentBinding
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Read from the arguments in onCreate; it is empty when the fragment was built without
     * getNewInstance.
     */
    var message = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        message = arguments?.getString(INFO_KEY) ?: ""

        // Checked before any view exists; a missing permission starts the request here, and
        // onViewCreated still starts the recognizer whatever the answer turns out to be.
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
        if(permission != PackageManager.PERMISSION_GRANTED){
            Log.d(TAG, "we dont have permission")
            checkPermission()
        }else{
            Log.d(TAG, "we have permission")
        }
    }

    private fun setUpBackground(){
        val colorDrawable = ColorDrawable(resources.getColor(R.color.background))
        // On the 0 to 255 alpha scale, 250 leaves the background colour almost opaque.
        colorDrawable.alpha = BACKGROUND_ALPHA
        dialog?.window?.setBackgroundDrawable(colorDrawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SpeechFragmentBinding.inflate(inflater, container, false)
        // The dialog already exists by the time onCreateView runs, so its window background can be
        // set here.
        setUpBackground()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting here, after onCreateView, ensures binding is set before any listener callback
        // touches it.
        initializeSpeechSpeechRecognizer()
    }

    private fun testStart(){
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-us")
        startActivityForResult(intent, REQUEST_SPEECH)
    }

    private fun initializeSpeechSpeechRecognizer() {
        // Each call creates a new recognizer and overwrites the field, so any earlier one has to
        // be destroyed first, as onRequestPermissionsResult does.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    Log.d(TAG, "Ready for speech")
                    binding.speechOrb.showListening()

                    // The prompt text is set only once the recognizer reports it is ready.
                    binding.speakNow.text = resources.getString(R.string.speak_now)
                }
                override fun onBeginningOfSpeech() {               //when started listing
                    Log.d(TAG, "begin speech")
                }
                override fun onRmsChanged(rmsdB: Float) {
                    // toInt drops the fractional part, so a level of 3.7 reaches the orb as 3.
                    binding.speechOrb.setSoundLevel(rmsdB.toInt())
                }
                override fun onBufferReceived(buffer: ByteArray?) {
                    Log.d(TAG, "on buffered receive")
                }
                override fun onEndOfSpeech() {
                    Log.d(TAG, "end of speech")
                    binding.speechOrb.showNotListening()
                    // Capture stops as soon as the recognizer detects the end of speech; the
                    // outcome then comes through onResults or onError.
                    speechRecognizer?.stopListening()
                }
                override fun onError(error: Int) {
                    binding.speechOrb.showNotListening()
                    // Turns known error codes into log text; any other code is logged as not
                    // Defined.
                    val errorMessage = when (error) {
                        SpeechRecognizer.ERROR_NETWORK_TIMEOUT->"Error network timeout"
                        SpeechRecognizer.ERROR_NETWORK->"Error network"
                        SpeechRecognizer.ERROR_AUDIO->"Error Audio"
                        SpeechRecognizer.ERROR_CLIENT->"Error client"
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT->"Error speech timeout"
                        SpeechRecognizer.ERROR_NO_MATCH->"Error no match"
                        SpeechRecognizer.ERROR_RECOGNIZER_BUSY->"Error recognizer busy"
                        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS->"Error influence permission"
                        else -> "not Defined"
                    }
                    Log.e(TAG, "error: $errorMessage")


                }
                override fun onResults(results: Bundle?) {
                    Log.d(TAG, "result")
                    if (results != null){
                        // Only the first candidate is logged; a missing list logs null, but an
                        // empty list would make get(0) throw.
                        val resultKey = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        Log.d(TAG, "result: ${resultKey?.get(0)}")
                        // The orb is switched off only when a results bundle arrives; a null
                        // bundle only logs.
                        binding.speechOrb.showNotListening()
                    }else{
                        Log.d(TAG, "null result")
                    }
                }
                override fun onPartialResults(partialResults: Bundle?) {
                    Log.d(TAG, "partial reuslt $partialResults")
                }
                override fun onEvent(eventType: Int, params: Bundle?) {
                    Log.d(TAG, "on event")
                }
            })
        // Uses the free-form language model with the device's default Locale.
        val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        }
        // Listening starts at once, even while the permission request from onCreate is still
        // waiting for an answer.
        speechRecognizer?.startListening(recognizerIntent)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "result")
        // Reads the data only for an OK result carrying the REQUEST_SPEECH code, and logs only its
        // first candidate.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SPEECH && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            Log.d(TAG, "result ${results?.get(0)}")
        }
    }

    private fun stopListen(){
        Log.d(TAG, "stop listen")
        // Called from both onDismiss and onDestroy; the field is not cleared afterwards.
        speechRecognizer?.destroy()
    }

    private fun checkPermission(){

        // Below Android M, permissions are granted at install time and cannot be requested while
        // the app runs, so the dialog closes instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The answer comes back in onRequestPermissionsResult under RECORD_AUDIO_REQUEST_CODE.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_REQUEST_CODE)
            Log.d(TAG, "permissionRequest")
        }else{
            dismiss()
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "on Request result")
        when (requestCode){
            RECORD_AUDIO_REQUEST_CODE ->{
                // An empty grantResults array, as returned when the request is interrupted, is
                // ignored.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        Log.d(TAG, "we got permission after request")
                        // The recognizer already started without permission is destroyed before a
                        // new one starts listening.
                        speechRecognizer?.destroy()
                        initializeSpeechSpeechRecognizer()

                    }else{
                        // On denial the dialog stays open; nothing else happens.
                        Log.d(TAG, "we didn't got permission after request")
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        stopListen()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        stopListen()
        super.onDismiss(dialog)
    }

    companion object{
        private const val TAG = "speechRecognizer"
        private const val RECORD_AUDIO_REQUEST_CODE = 1
        private const val INFO_KEY= "info_key"
        private const val REQUEST_SPEECH = 2
        private const val BACKGROUND_ALPHA = 250
        /**
         * The message is stored in the arguments so it is restored with the fragment and read into
         * message in onCreate.
         */
        fun getNewInstance(message: String): SpeechFragment{
            val speechFragment = SpeechFragment()
            val args = Bundle()
            args.putString(INFO_KEY, message)
            speechFragment.arguments = args
            return speechFragment
        }
    }
}
