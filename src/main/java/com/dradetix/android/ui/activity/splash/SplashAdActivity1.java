package com.dradetix.android.ui.activity.splash;

// Stand-in splash screen of the first ad platform: behaves as SplashAdActivity3.
public class SplashAdActivity1 extends SplashAdActivity3 {
}
