/* Stand-in for JW Player SDK 3.x (no registry serves it): the pause event. */
package com.longtailvideo.jwplayer.events;

public class PauseEvent {}
