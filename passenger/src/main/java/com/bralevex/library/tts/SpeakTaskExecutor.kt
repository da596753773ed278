/*
 * Keeps waiting texts as a singly linked list starting at head, sorted by priority, and at most
 * one task in running. Adding a text and finishing an utterance both call playNext, which starts
 * the head only when nothing is running and playback is not paused. The queue moves on only when
 * onSpeechFinish is called after each utterance. The public methods are synchronized because they
 * share these fields.
 */
package com.bralevex.library.tts

import com.baidu.tts.client.SpeechSynthesizer
import com.bralevex.library.tts.config.Scene

/**
 * Plays texts one at a time on the offline engine: waiting texts are queued by priority (higher
 * first, equal ones in arrival order); a scene with a barrier has its texts dropped.
 */
class SpeakTaskExecutor private constructor() {

    private var head: SpeechTask? = null
    private var running: SpeechTask? = null
    private var paused = false
    private val barriers = mutableSetOf<Scene>()

    @Synchronized
    fun onSpeechCreate(text: String, priority: Int, scene: Scene) {
        if (scene in barriers) return
        val task = SpeechTask(text).also {
            it.priority = priority
            it.scene = scene
            it.state = SpeechTask.STATE_PENDING
        }
        // A new task goes in front only when its priority is strictly higher, so tasks of equal
        // priority keep arrival order.
        if (head == null || head!!.priority < priority) {
            task.next = head
            head = task
        } else {
            var at = head!!
            // Stops after the last task whose priority is at least the new one: with queue 5, 3,
            // 1, a new 3 goes between the 3 and the 1.
            while (at.next != null && at.next!!.priority >= priority) at = at.next!!
            task.next = at.next
            at.next = task
        }
        playNext()
    }

    @Synchronized
    fun onSpeechFinish() {
        // When no task is running, for example after onStop, only playNext has any effect.
        running?.state = SpeechTask.STATE_IDLE
        running = null
        playNext()
    }

    private fun playNext() {
        if (running != null || paused) return
        val task = head ?: return
        head = task.next
        task.next = null
        task.state = SpeechTask.STATE_RUNNING
        running = task
        SpeechSynthesizer.getInstance().speak(task.message)
    }

    @Synchronized
    fun setBarrierForScene(scene: Scene) {
        barriers += scene
        var at: SpeechTask? = head
        var previous: SpeechTask? = null
        while (at != null) {
            if (at.scene == scene) {
                // After a removal, previous stays where it is, so consecutive matching tasks are
                // all unlinked; the running task is not in the list, so it is not stopped.
                if (previous == null) head = at.next else previous.next = at.next
            } else {
                previous = at
            }
            at = at.next
        }
    }

    @Synchronized
    fun clearBarrierForScene(scene: Scene) {
        barriers -= scene
    }

    @Synchronized
    fun onPause() {
        // Pausing only keeps new texts from starting; the running one is left to finish.
        paused = true
    }

    @Synchronized
    fun onResume() {
        paused = false
        playNext()
    }

    @Synchronized
    fun onStop() {
        // Empties the queue and clears running, so the next created text starts at once.
        head = null
        running = null
    }

    fun onRelease() = onStop()

    companion object {
        fun newInstance() = SpeakTaskExecutor()
    }
}
