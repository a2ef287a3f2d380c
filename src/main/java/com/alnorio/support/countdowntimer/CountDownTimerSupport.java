/*
 * Counts down on a main-looper Handler. start reports the remaining time once, then the mTick
 * runnable subtracts the interval, reports again and reposts itself until the time is used up.
 * stop and reset only remove pending ticks, so a later start resumes from mMillisUntilFinished.
 */
package com.alnorio.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down on the main thread: start() ticks at once and then every interval with the time
 * left, and calls onFinish when it runs out; stop() pauses it, reset() stops it and restores the
 * full time.
 */
public class CountDownTimerSupport {
    private final long mMillisInFuture;
    private final long mInterval;
    private long mMillisUntilFinished;
    private volatile boolean mRunning;
    private OnCountDownTimerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that is already running when stop() clears the flag returns here without
            // reporting.
            if (!mRunning) {
                return;
            }
            // Example with 3500 ms and a 1000 ms interval: start reports 3500, then ticks report
            // 2500, 1500 and 500. The next step reaches -500, which is clamped to 0 and ends with
            // onFinish.
            mMillisUntilFinished -= mInterval;
            if (mMillisUntilFinished <= 0) {
                mRunning = false;
                mMillisUntilFinished = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
            } else {
                if (mListener != null) {
                    mListener.onTick(mMillisUntilFinished);
                }
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // This first onTick runs on the thread that called start. Later ticks run on the main
        // thread.
        if (mListener != null) {
            mListener.onTick(mMillisUntilFinished);
        }
        mHandler.postDelayed(mTick, mInterval);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void reset() {
        stop();
        mMillisUntilFinished = mMillisInFuture;
    }
}
