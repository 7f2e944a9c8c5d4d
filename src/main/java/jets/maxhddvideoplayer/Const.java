package jets.maxhddvideoplayer;

public class Const {

	public static boolean adsEnabled = true;

}
