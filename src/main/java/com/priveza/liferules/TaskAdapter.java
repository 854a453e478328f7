/*
 * Feeds the task list to a list view. Each row shows "n. title", with n being the position plus
 * one, and a check mark that is visible only when the shared check preferences hold true under
 * that task's id. The list and preferences are the caller's objects and are read on every getView
 * call.
 */
package com.priveza.liferules;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TaskAdapter  extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ArrayList<Task> list;
	SharedPreferences Checksettings;

	public TaskAdapter(Context ctx,ArrayList<Task> lst,SharedPreferences Checkset){
		mLayoutInflater = LayoutInflater.from(ctx);
		list=lst;
		Checksettings = Checkset;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the Task; use getTask for the Task.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives the Task at a position, which getItem does not.
	 */
	public  Task getTask(int position){
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean ch = false;
		// Reuses the recycled row when one is passed in, and inflates a new one otherwise.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.taskitem, parent, false);
		}
		System.gc();
		// A task with no stored entry shows as unchecked.
		if (Checksettings.contains(list.get(position).getId())){
			
			ch = Checksettings.getBoolean(list.get(position).getId(), false);
		} 
		ImageView check = (ImageView)convertView.findViewById(R.id.ch);
		if (ch){
			check.setVisibility(View.VISIBLE);
		} else {
		// INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
		// checked.
		check.setVisibility(View.INVISIBLE);
		}

		
		TextView title = (TextView)convertView.findViewById(R.id.Title);
		// Position 0 with title "A" shows "1. A".
		title.setText(Integer.toString(position + 1) + ". " + list.get(position).getTitle());
		
		return convertView;
	}
}
