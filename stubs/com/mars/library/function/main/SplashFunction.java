package com.mars.library.function.main;

import androidx.lifecycle.ViewModel;

/** Stand-in for the maker's library: the splash screen's view model, which holds no state. */
public class SplashFunction extends ViewModel {
}
