package com.tapjoy;

/**
 * Stand-in for a Tapjoy purchase or reward request; the stand-in never makes one.
 */
public interface TJActionRequest {
}
