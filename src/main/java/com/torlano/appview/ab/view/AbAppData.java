/*
 * Mutable static globals shared process-wide: two boolean flags and one long.
 */
package com.torlano.appview.ab.view;

public class AbAppData {

    public static boolean DEBUG = false;

    public static boolean mMonitorOpened = false;

    public static long startLogTimeInMillis = 0;
}
