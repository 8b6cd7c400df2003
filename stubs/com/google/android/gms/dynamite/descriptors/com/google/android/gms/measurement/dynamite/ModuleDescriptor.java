// Stand-in for the descriptor of Google Play services' measurement dynamite module: with no Play
// services installed, DynamiteModule finds this local module (version 1) and loads it.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
    public static final int MODULE_VERSION = 1;
}
