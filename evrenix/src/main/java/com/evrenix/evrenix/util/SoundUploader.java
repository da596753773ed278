package com.evrenix.evrenix.util;

import android.media.MediaRecorder;

import com.evrenix.evrenix.api.AppApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Records a voice note into a file (upload starts the recording) and, once stopped, uploads it;
 * the callback gets the note's URL, or null when the upload failed.
 */
public class SoundUploader {

	public interface Callback {
		void onUploaded(String url);
	}

	private static final SoundUploader INSTANCE = new SoundUploader();
	private MediaRecorder recorder;
	private String file;
	private Callback callback;

	public static SoundUploader getInstance() {
		return INSTANCE;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** Starts recording the microphone into the file. */
	public void upload(String filename) {
		file = filename;
		new File(filename).getParentFile().mkdirs();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(filename);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/** The loudness since the last call, 0 to 32767. */
	public int getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	/** Stops recording; a kept note that was written is uploaded, any other is deleted. */
	public void stop(boolean keep) {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				keep = false;
			}
			recorder.release();
			recorder = null;
		}
		final File recorded = new File(file);
		if (!keep || !recorded.exists()) {
			recorded.delete();
			return;
		}
		final Callback listener = callback;
		AsyncLoader.execute(new AsyncRequest<String>() {
			@Override
			protected String load() throws AsyncException {
				try {
					return AppApi.uploadSound(Files.readAllBytes(recorded.toPath()));
				} catch (IOException e) {
					throw new AsyncException("读取录音失败", e);
				}
			}
		}, new AfterInit<String>() {
			@Override
			public void call(String url) {
				if (listener != null) {
					listener.onUploaded(url);
				}
			}
		});
	}
}
