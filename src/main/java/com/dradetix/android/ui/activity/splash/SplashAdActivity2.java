package com.dradetix.android.ui.activity.splash;

// Stand-in splash screen of the second ad platform: behaves as SplashAdActivity3.
public class SplashAdActivity2 extends SplashAdActivity3 {
}
