package com.callezo.android.oscilloscope;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, the host: the AudioRecord shadow is the microphone and hears a
 * sine of -Dfrequency Hz (default 440). Oscilloscope goes through create, start, resume and
 * visible, a second of blocks goes through, and the screen is written to target/oscilloscope.png.
 * Not a test: the plain test run leaves it out (run with -Dtest=ScreenLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class ScreenLauncher
    {
    @Test
    public void launch() throws Exception
        {
        double frequency = Double.parseDouble(System.getProperty("frequency", "440"));
        SineSource source = new SineSource(frequency);
        ShadowAudioRecord.setSourceProvider(record -> source);
        ActivityController<Oscilloscope> controller = Robolectric.buildActivity(Oscilloscope.class).setup();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File(System.getProperty("oscilloscope.outDir", "target"), "oscilloscope.png");
        try(OutputStream stream = new FileOutputStream(picture))
            {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        System.out.println("Screen written to " + picture);
        controller.pause().stop().destroy();
        }

    /**
     * The microphone's stand-in: a sine at 44100 samples a second, paced like a real recorder.
     */
    public static class SineSource implements ShadowAudioRecord.AudioRecordSource
        {
        private final double frequency;
        private long sample = 0;

        public SineSource(double frequency)
            {
            this.frequency = frequency;
            }

        @Override
        public synchronized int readInFloatArray(float[] data, int offset, int size, boolean isBlocking)
            {
            for(int i = 0; i < size; i++)
                data[offset + i] = (float)(0.8 * Math.sin(2 * Math.PI * frequency * sample++ / 44100));
            try
                {
                Thread.sleep(size * 1000L / 44100);
                }
            catch(InterruptedException e)
                {
                Thread.currentThread().interrupt();
                }
            return size;
            }
        }
    }
