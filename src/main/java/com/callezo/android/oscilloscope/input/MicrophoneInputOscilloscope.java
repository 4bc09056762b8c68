/*
 * Microphone input that rescales each block into the 0 to 1 range, appends it to a circular buffer
 * and passes the buffer's whole content to listeners, with no trigger detection.
 */
package com.callezo.android.oscilloscope.input;

import com.callezo.android.graph.graphbufferinput.MicrophoneInput;
import com.callezo.android.graph.graphbufferinput.TriggerDetection;
import com.callezo.android.oscilloscope.CircularBuffer;

import org.apache.commons.lang3.ArrayUtils;

public class MicrophoneInputOscilloscope extends MicrophoneInput {
  CircularBuffer<Float> circularBuffer;

  public MicrophoneInputOscilloscope(int inputBlockSize) {
    super(inputBlockSize);
  }

  @Override
  public void start() {
    // Half a second of samples, for example 22050 at 44100 Hz. The same size goes to the listeners
    // as the input block size.
    int bufferSize = getSampleRate() / 2;

    circularBuffer = new CircularBuffer<>(Float.class, 0.5f, bufferSize);
    super.start();
    notifyListenersOfInputBlockSizeChange(bufferSize);
  }

  @Override
  public int getBufferSize() {
    return getSampleRate();
  }

  @Override
  public void setBufferSize(int bufferSize) {
  }

  @Override
  protected void readDone(float buffer[]) {
    // Blocks that arrive while the input is not running are dropped without being scaled or
    // stored.
    if (isRunning()) {
      scaleBuffer(buffer);
      setCircularBuffer(buffer);
      notifyListenersOfBufferChange(ArrayUtils.toPrimitive(circularBuffer.toArray()));
    }
  }

  void scaleBuffer(float[] buffer) {
    int bufferLength = buffer.length;

    for (int i = 0; i < bufferLength; i++) {
      // Maps -1..1 to 0..1 in place: -1 becomes 0, 0 becomes 0.5 and 1 becomes 1.
      buffer[i] = (buffer[i] + 1) / 2;
    }
  }

  void setCircularBuffer(float[] buffer) {
    Float[] bufferInFloat = ArrayUtils.toObject(buffer);
    circularBuffer.setBuffer(bufferInFloat, buffer.length);
  }

  @Override
  public boolean hasTriggerDetection() {
    return false;
  }

  @Override
  public TriggerDetection getTriggerDetection() {
    return null;
  }
}
