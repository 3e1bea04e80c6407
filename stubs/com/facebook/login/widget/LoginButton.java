package com.facebook.login.widget;

/**
 * Stand-in for the Facebook login button type; the app only declares a field of it.
 */
public class LoginButton {
}
