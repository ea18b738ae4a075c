package org.brickred.socialauth.android;

/**
 * Stand-in for the social sign-in library's error; the stand-in never reports one.
 */
public class SocialAuthError extends Exception
{
}
