/*
 * Replaces SoLoader.init(Context, int) under Robolectric. Instead of loading native libraries it
 * only switches SoLoader into test mode, so app start-up code that calls init carries on.
 */
package com.torlano.shequbao;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no device libraries to load (Robolectric gives no nativeLibraryDir, on which
 * SoLoader.init fails): Fresco's loader is put in its own test mode instead. Registered for every
 * test in robolectric.properties.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
