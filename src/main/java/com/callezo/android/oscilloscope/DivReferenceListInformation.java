/*
 * Formats a volts value and a seconds value with RoundingFormat, appends /div to each, and passes
 * each string to one of Oscilloscope's two information text lines.
 */
package com.callezo.android.oscilloscope;

import com.callezo.android.utils.RoundingFormat;

public class DivReferenceListInformation
    {
    public void updateTextLine1(Oscilloscope oscilloscope, float volts)
        {
        oscilloscope.updateUserListInformationTextLine1(RoundingFormat.voltsToString(volts) + "/div");
        }

    public void updateTextLine2(Oscilloscope oscilloscope, double seconds)
        {
        oscilloscope.updateUserListInformationTextLine2(RoundingFormat.secondsToString(seconds) + "/div");
        }
    }
