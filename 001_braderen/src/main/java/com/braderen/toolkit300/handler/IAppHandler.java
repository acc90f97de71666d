package com.braderen.toolkit300.handler;

/**
 * Connects the program to the platform's own application menu and events.
 */
public interface IAppHandler {

	void registerAppHandler();
}
