package com.fennetro.core.dialog;

/**
 * Marker for the dialogs. It declares no constants, so STYLE_NO_TITLE still comes from
 * DialogFragment without ambiguity.
 */
public interface DialogConstant {
}
