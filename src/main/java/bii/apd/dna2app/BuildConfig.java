package bii.apd.dna2app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
