package com.fennetro.core.base;

/**
 * Marker for the base classes; the intent keys ("xx_key_intent", "xx_key_title", "xx_key_door",
 * ...) are written as literals where they are used.
 */
public interface BaseConstant {
}
