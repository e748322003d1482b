/*
 * Platform callbacks the game calls for ads, in-app purchase, analytics, sharing, mail, rating and
 * the Google+ button.
 */
package com.fenrato.matchobjects;

public interface ActionResolver {
	abstract void showInterstitialAdds(int addStatus);
	abstract void startInAppPurchase();
	abstract void QueryPurchase();
	abstract void flurry(String s);
	abstract void facebook();
	abstract void sendMail();
	public void share();
	void watsapp();
	public void RateThisApp();
	public void moreGames();
	public void showGPlus(int show);
}
