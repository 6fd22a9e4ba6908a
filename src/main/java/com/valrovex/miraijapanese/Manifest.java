package com.valrovex.miraijapanese;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name prefixed with the app package, keeping it unique per app.
     */
    public static final String C2D_MESSAGE = "com.valrovex.miraijapanese.permission.C2D_MESSAGE";
  }
}
