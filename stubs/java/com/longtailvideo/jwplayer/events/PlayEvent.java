/* Stand-in for JW Player SDK 3.x (no registry serves it): the play event. */
package com.longtailvideo.jwplayer.events;

public class PlayEvent {}
