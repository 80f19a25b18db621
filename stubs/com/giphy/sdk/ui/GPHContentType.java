// Stand-in for com.giphy.sdk.ui.GPHContentType (Giphy UI SDK, not served by the registry).
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif, sticker, text, emoji, recents
}
