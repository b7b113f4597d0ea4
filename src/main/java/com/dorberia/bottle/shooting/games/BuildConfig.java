package com.dorberia.bottle.shooting.games;

public final class BuildConfig {
   public final static boolean DEBUG = false;
}
