// Stand-in for the iflytek speech SDK (com.iflytek.cloud.SpeechSynthesizer): text to a WAV file, done with the
// device's own speech engine (android.speech.tts.TextToSpeech). "speed" and "pitch" (0..100, 50 = normal) and
// "volume" (0..100) are applied; the iflytek voice name has no meaning for the device engine. A synthesis asked
// before the engine is ready waits for it; when no engine starts within 10 s the waiting ones fail.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
    public static final int ERROR_ENGINE_BUSY = 21002;
    public static final int ERROR_INVALID_PARAM = 20012;

    private static SpeechSynthesizer instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, SynthesizerListener> running = new HashMap<String, SynthesizerListener>();
    private final List<Runnable> waiting = new ArrayList<Runnable>();
    private final TextToSpeech tts;
    private int state; // 0 starting, 1 ready, -1 failed
    private int sequence;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                started(status == TextToSpeech.SUCCESS);
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE_INIT_FAIL);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, new SpeechError(ERROR_ENGINE_BUSY, "the speech engine failed"));
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    started(false);
                }
            }
        }, 10000);
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (instance == null) {
            Context ctx = context;
            if (ctx == null && SpeechUtility.getUtility() != null) {
                ctx = SpeechUtility.getUtility().context;
            }
            instance = new SpeechSynthesizer(ctx, initListener);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        synchronized (params) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
        return true;
    }

    public String getParameter(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }

    /** Writes the spoken text to the file; the listener's onCompleted ends it. Returns 0, or an error code. */
    public int synthesizeToUri(final String text, final String uri, final SynthesizerListener listener) {
        if (text == null || text.length() == 0 || uri == null || uri.length() == 0) {
            return ERROR_INVALID_PARAM;
        }
        Runnable job = new Runnable() {
            @Override
            public void run() {
                if (state < 0) {
                    complete(listener, new SpeechError(ERROR_ENGINE_INIT_FAIL, "no speech engine on this device"));
                    return;
                }
                tts.setSpeechRate(number("speed", 50) / 50f);
                tts.setPitch(number("pitch", 50) / 50f);
                Bundle bundle = new Bundle();
                bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(100, number("volume", 50)) / 100f);
                String id;
                synchronized (running) {
                    id = "utt" + (++sequence);
                    running.put(id, listener);
                }
                File file = new File(uri);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                listener.onSpeakBegin();
                if (tts.synthesizeToFile(text, bundle, file, id) != TextToSpeech.SUCCESS) {
                    finish(id, new SpeechError(ERROR_ENGINE_BUSY, "the speech engine refused the text"));
                }
            }
        };
        synchronized (waiting) {
            if (state == 0) {
                waiting.add(job);
                return 0;
            }
        }
        job.run();
        return 0;
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(getParameter(key));
        } catch (Exception e) {
            return fallback;
        }
    }

    private void started(boolean ok) {
        List<Runnable> jobs;
        synchronized (waiting) {
            if (state != 0) {
                return;
            }
            state = ok ? 1 : -1;
            jobs = new ArrayList<Runnable>(waiting);
            waiting.clear();
        }
        for (Runnable job : jobs) {
            job.run();
        }
    }

    private void finish(String utteranceId, SpeechError error) {
        SynthesizerListener listener;
        synchronized (running) {
            listener = running.remove(utteranceId);
        }
        if (listener != null) {
            if (error == null) {
                // Progress is reported only once, at 100 when the file is done; the iflytek SDK
                // reports buffering progress repeatedly during synthesis.
                listener.onBufferProgress(100, 0, 0, null);
            }
            complete(listener, error);
        }
    }

    private void complete(final SynthesizerListener listener, final SpeechError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }
}
