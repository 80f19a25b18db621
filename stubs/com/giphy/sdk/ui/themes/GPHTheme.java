// Stand-in for com.giphy.sdk.ui.themes.GPHTheme (Giphy UI SDK, not served by the registry).
package com.giphy.sdk.ui.themes;

public enum GPHTheme {
    Automatic, Light, Dark
}
