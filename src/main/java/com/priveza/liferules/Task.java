/*
 * Plain holder that other code fills through its package-private fields; getArticles returns the
 * live list, not a copy, so changes made through it change the task.
 */
package com.priveza.liferules;

import java.util.ArrayList;

/**
 * One rule of the rules resource: its id, its title and its articles in document order.
 */
public class Task {

	String id;
	String title;
	ArrayList<String> articles = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getArticles() {
		return articles;
	}
}
