package com.bralevex.library.tts

import android.content.Context
import java.io.File

/** The offline engine's model files, in the app's files directory. */
class OfflineResource(context: Context) {

    private val dir = File(context.filesDir, "tts")

    fun getTextFilename(): String = File(dir, "text_model.dat").path

    fun getModelFilename(): String = File(dir, "speech_model.dat").path
}
