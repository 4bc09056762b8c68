/*
 * Works like the one-shot input but rearms on every block. Any trigger found moves the read
 * pointer and restarts the countdown, even while an earlier capture is still being published.
 */
package com.callezo.android.oscilloscope.input;

import com.callezo.android.oscilloscope.CircularBuffer;

import org.apache.commons.lang3.ArrayUtils;

public class MicrophoneRepeatedTriggeredInput extends MicrophoneInputWithTrigger {
  private int remainingCircularBufferToFill = 0;

  public MicrophoneRepeatedTriggeredInput(int inputBlockSize) {
    super(inputBlockSize);
  }

  @Override
  public void start() {
    super.start();
    int circularBufferSize = getSampleRate() + 2 * getInputBlockSize();
    circularBuffer = new CircularBuffer<>(Float.class, 0.5f, circularBufferSize);
  }

  @Override
  protected void readDone(float buffer[]) {
    int bufferLength = buffer.length;
    scaleBuffer(buffer);
    setCircularBuffer(buffer);

    // Publishing starts on the block after a trigger, because the search runs below. At 44100 Hz,
    // a trigger at i 100 of 1024 samples sets 22050 − 924 = 21126, which gives 21 publishes with
    // 1024-sample blocks.
    if (remainingCircularBufferToFill > 0) {
      remainingCircularBufferToFill -= bufferLength;
      float[] circularBufferContent = ArrayUtils.toPrimitive(circularBuffer.toArray());
      float[] bufferToProcess = new float[getSampleRate()];
      System.arraycopy(circularBufferContent, 0, bufferToProcess, 0, getSampleRate());
      notifyListenersOfBufferChange(bufferToProcess);
    }

    // Only pairs inside this block are compared, and the loop stops at the first trigger.
    for (int i = 1; i < bufferLength; i++) {
      if (triggerDetection.hasTriggered(buffer[i - 1], buffer[i])) {
        int circularBufferReadPointer = circularBuffer.getWritePointer() - getSampleRate() / 2 - (bufferLength - i);

        if (circularBufferReadPointer < 0) {
          circularBufferReadPointer += circularBuffer.getSize();
        }
        circularBuffer.setReadPointer(circularBufferReadPointer);
        remainingCircularBufferToFill = getSampleRate() / 2 - (bufferLength - i);
        break;
      }
    }
  }
}
