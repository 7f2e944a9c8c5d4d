package jets.maxhddvideoplayer;

public final class BuildConfig {
}
