package com.bralevex.library.tts.config

/** Where a spoken text comes from; a scene's barrier silences the texts still waiting from it. */
enum class Scene {
    Push, Application
}
