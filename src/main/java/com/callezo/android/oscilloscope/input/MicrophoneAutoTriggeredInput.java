package com.callezo.android.oscilloscope.input;

import com.callezo.android.oscilloscope.CircularBuffer;

import org.apache.commons.lang3.ArrayUtils;

public class MicrophoneAutoTriggeredInput extends MicrophoneInputWithTrigger {
  public MicrophoneAutoTriggeredInput(int inputBlockSize) {
    super(inputBlockSize);
  }

  @Override
  public void start() {
    super.start();
    // One second, so the window holds half a second on each side of the trigger; the read pointer
    // then needs at most one wrap.
    circularBuffer = new CircularBuffer<>(Float.class, 0.5f, getSampleRate());
  }

  @Override
  protected void readDone(float buffer[]) {
    int bufferLength = buffer.length;
    scaleBuffer(buffer);
    setCircularBuffer(buffer);

    for (int i = 1; i < bufferLength; i++) {
      if (triggerDetection.hasTriggered(buffer[i - 1], buffer[i])) {
        // Puts the read pointer sampleRate/2 samples before trigger sample i, so the trigger lands
        // mid-window. Example: write 1000, rate 8000, block 256, i 100 gives 1000−4000−156 =
        // −3156, which is then wrapped.
        int circularBufferReadPointer = circularBuffer.getWritePointer() - getSampleRate() / 2 - (bufferLength - i);

        if (circularBufferReadPointer < 0) {
          circularBufferReadPointer += circularBuffer.getSize();
        }

        circularBuffer.setReadPointer(circularBufferReadPointer);
        break;
      }
    }

    notifyListenersOfBufferChange(ArrayUtils.toPrimitive(circularBuffer.toArray()));
  }
}
