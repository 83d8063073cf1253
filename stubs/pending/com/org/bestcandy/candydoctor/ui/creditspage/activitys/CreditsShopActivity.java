/*
 * Placeholder for the credits shop ui.creditspage.activitys.CreditsShopActivity (src/main/java),
 * which comes into the build with the shop area. The gold coin page (IntegralProfitFragment) compiles
 * against this name only: the pom puts stubs/pending on javac's source path with -implicit:none, so
 * no class of it enters the app; the tests and the start command compile it (an empty screen of that
 * name). Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.activitys;

public class CreditsShopActivity extends android.app.Activity {
}
