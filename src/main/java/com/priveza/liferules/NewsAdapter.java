/*
 * ArrayAdapter with the platform's one-TextView row, so each row view is itself a TextView showing
 * one string of the given list.
 */
package com.priveza.liferules;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the titles of the other apps, one row each.
 */
public class NewsAdapter extends ArrayAdapter<String> {

	public NewsAdapter(Context ctx, ArrayList<String> lst) {
		super(ctx, android.R.layout.simple_list_item_1, lst);
	}
}
