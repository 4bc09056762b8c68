/*
 * Records mono 32-bit float audio at 44100 Hz through Android's AudioRecord and passes
 * fixed-length blocks to the subclass through readDone. start() creates the recorder on first use,
 * begins recording and launches one reading thread; stop() clears the loop flag, waits for that
 * thread to end and stops the recorder; destroy() stops and then releases it. The three are
 * synchronized so these steps never interleave, and a start() after stop() reuses the same
 * recorder.
 */
package com.callezo.android.graph.graphbufferinput;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Reads the microphone on its own thread between start() and stop(), as float blocks of
 * getInputBlockSize() samples in -1..1, and hands each block to readDone.
 */
public abstract class MicrophoneInput extends Input
    {
    private static final String TAG = MicrophoneInput.class.getName();
    private static final int SAMPLE_RATE = 44100;
    /**
     * Bytes in one float sample, used to turn the block length into a recorder buffer size in
     * bytes.
     */
    private static final int BYTES_PER_SAMPLE = 4;

    private final int inputBlockSize;
    private AudioRecord audioRecord = null;
    private Thread readThread = null;
    /**
     * Cleared by stop() on the caller's thread and read by the reading thread at each loop check.
     */
    private volatile boolean reading = false;

    public MicrophoneInput(int inputBlockSize)
        {
        this.inputBlockSize = inputBlockSize;
        }

    public int getSampleRate()
        {
        return SAMPLE_RATE;
        }

    public int getInputBlockSize()
        {
        return inputBlockSize;
        }

    protected abstract void readDone(float[] buffer);

    @Override
    public synchronized void start()
        {
        super.start();
        // A reader already exists, so this call only marks the input running and does not start a
        // second thread.
        if(readThread != null)
            return;
        if(audioRecord == null)
            {
            int minimumBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT);
            // AudioRecord takes only whole frames.
            int bytes = Math.max(minimumBytes, inputBlockSize * BYTES_PER_SAMPLE);
            // Rounds up to a multiple of 4: with a 100-sample block (400 bytes) and a minimum of
            // 3530, the larger 3530 becomes 3532.
            bytes = (bytes + BYTES_PER_SAMPLE - 1) / BYTES_PER_SAMPLE * BYTES_PER_SAMPLE;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT, bytes);
            }
        final AudioRecord record = audioRecord;
        record.startRecording();
        reading = true;
        readThread = new Thread(new Runnable()
            {
            @Override
            public void run()
                {
                while(reading)
                    {
                    // A fresh array each pass, so a block handed to readDone is never overwritten
                    // by the next read.
                    float[] block = new float[inputBlockSize];
                    int read = record.read(block, 0, inputBlockSize, AudioRecord.READ_BLOCKING);
                    // A negative count is an AudioRecord error code; it is logged and the reading
                    // thread ends.
                    if(read < 0)
                        {
                        Log.e(TAG, "Microphone read failed: " + read);
                        break;
                        }
                    // Short reads are dropped, as is a full block finished after stop() has
                    // cleared the flag.
                    if(read == inputBlockSize && reading)
                        readDone(block);
                    }
                }
            }, "microphone-input");
        readThread.start();
        }

    @Override
    public synchronized void stop()
        {
        super.stop();
        reading = false;
        if(readThread != null)
            {
            try
                {
                // The blocking read finishes its current block first, so this can wait about one
                // block: 1024 samples at 44100 Hz is roughly 23 ms.
                readThread.join();
                }
            catch(InterruptedException e)
                {
                Thread.currentThread().interrupt();
                }
            readThread = null;
            audioRecord.stop();
            }
        }

    @Override
    public synchronized void destroy()
        {
        super.destroy();
        // super.destroy() calls stop(), which resolves to this class's stop(), so the reader has
        // ended before the recorder is released.
        if(audioRecord != null)
            {
            audioRecord.release();
            audioRecord = null;
            }
        }
    }
