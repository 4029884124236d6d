/* Stand-in for JW Player SDK 3.x (no registry serves it): the complete event. */
package com.longtailvideo.jwplayer.events;

public class CompleteEvent {}
