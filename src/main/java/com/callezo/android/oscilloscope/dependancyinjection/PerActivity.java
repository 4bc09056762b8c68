/*
 * A Dagger scope annotation; RUNTIME retention keeps it readable by reflection at run time.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
