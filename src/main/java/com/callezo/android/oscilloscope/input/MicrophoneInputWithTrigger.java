/*
 * Base for triggered microphone inputs. It reports that trigger detection exists and returns the
 * single TriggerDetection instance each object creates, which subclasses call sample by sample.
 */
package com.callezo.android.oscilloscope.input;

import com.callezo.android.graph.graphbufferinput.TriggerDetection;

abstract class MicrophoneInputWithTrigger extends MicrophoneInputOscilloscope {
  TriggerDetection triggerDetection = new TriggerDetection();

  MicrophoneInputWithTrigger(int inputBlockSize) {
    super(inputBlockSize);
  }

  @Override
  public boolean hasTriggerDetection() {
    return true;
  }

  @Override
  public TriggerDetection getTriggerDetection() {
    return triggerDetection;
  }
}
