package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback manager type; the app only declares a field of it.
 */
public interface CallbackManager {
}
