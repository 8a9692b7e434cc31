package ou.gamevn.pics1words;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
