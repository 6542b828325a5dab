/*
 * Ad unit ids that Select_Sticker reads when it sets up its banner and interstitial ads, plus a
 * link string.
 */
package telviza.sticker.maker;

public class addid {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String INTERSTITIAL_AD_PUB_ID= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String MORE_APPS_LINK="https://play.google.com/store/apps/developer?id=Sample+Studio";
}
