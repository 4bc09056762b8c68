/*
 * Captures one triggered window. On the first detected trigger, it moves the read pointer half a
 * second before that sample. It then publishes one second of samples per block until the half
 * second after the trigger has arrived.
 */
package com.callezo.android.oscilloscope.input;

import com.callezo.android.oscilloscope.CircularBuffer;

import org.apache.commons.lang3.ArrayUtils;

public class MicrophoneOneShotTriggeredInput extends MicrophoneInputWithTrigger {
  private int remainingCircularBufferToFill = 0;
  private boolean waitingForTrigger = true;

  public MicrophoneOneShotTriggeredInput(int inputBlockSize) {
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

    if (remainingCircularBufferToFill > 0) {
      remainingCircularBufferToFill -= bufferLength;
      float[] circularBufferContent = ArrayUtils.toPrimitive(circularBuffer.toArray());
      float[] bufferToProcess = new float[getSampleRate()];
      System.arraycopy(circularBufferContent, 0, bufferToProcess, 0, getSampleRate());
      notifyListenersOfBufferChange(bufferToProcess);
    }

    if (waitingForTrigger) {
      for (int i = 1; i < bufferLength; i++) {
        if (triggerDetection.hasTriggered(buffer[i - 1], buffer[i])) {
          // Counts back bufferLength − i samples from the write pointer to reach sample i, then
          // half a second more. For example, write pointer 500, rate 44100, length 1024 and i 100
          // give −22474, which is wrapped by adding getSize().
          int circularBufferReadPointer = circularBuffer.getWritePointer() - getSampleRate() / 2 - (bufferLength - i);

          if (circularBufferReadPointer < 0) {
            circularBufferReadPointer += circularBuffer.getSize();
          }
          circularBuffer.setReadPointer(circularBufferReadPointer);
          remainingCircularBufferToFill = getSampleRate() / 2 - (bufferLength - i);
          // Nothing in this class sets this back to true, so only the first trigger moves the read
          // pointer.
          waitingForTrigger = false;
          break;
        }
      }
    }
  }
}
