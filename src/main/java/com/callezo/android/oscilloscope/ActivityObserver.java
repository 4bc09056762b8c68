/*
 * Callback contract for activity results that Oscilloscope forwards to observers.
 */
package com.callezo.android.oscilloscope;

import android.content.Intent;

public interface ActivityObserver
    {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    }
