package com.galbeto.sdk.ui.config;

public enum FavoritesMode {
    GRID,
    LIST
}
