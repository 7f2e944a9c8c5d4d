package jets.maxhddvideoplayer;

public class Const {

	public static boolean adsEnabled = true;

	// Where AdViewExit posts: the cross-promotion ad service.
	public static String adServiceUrl = "http://adservice.example/prank_adservice/";

}
