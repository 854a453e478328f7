/*
 * Application subclass holding one mutable int for the whole process; it is never saved, so every
 * new process starts again at 1000000.
 */
package com.priveza.liferules;

import android.app.Application;

/**
 * The application. Holds the list position of the last opened rule; 1000000 means none yet.
 */
public class App extends Application {

	private int id = 1000000;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
