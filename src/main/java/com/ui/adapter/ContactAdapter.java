/*
 * Holds a list of recipients for a list view and renders each one as a name and a thumbnail
 * avatar. Adding or removing a contact changes the list and then posts a -999 message to a
 * ContactHandler. That handler calls notifyDataSetChanged on the looper of the thread that built
 * the adapter. Rows reuse ContactViewHolder instances stored in each view's tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elraro.entity.Recipient;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter {

	private ArrayList<Recipient> contacts = new ArrayList<Recipient>();
	
	/**
	 * The ContactHandler uses the no-argument Handler constructor during field initialisation, so
	 * it binds to the constructing thread's looper.
	 */
	private Handler handler = new ContactHandler(this);
	
	private LayoutInflater inflater;
	
	private ContactClickListener listener;

	public ContactAdapter(Context context, int resource, ContactClickListener listener) {
		super(context, resource);
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Returns null instead of throwing when the position is outside the list, because the
	 * exception is caught and printed.
	 */
	public Recipient getContact(int position) {
		Recipient contact = null;
		try {
			contact = contacts.get(position);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return contact;
	}

	/**
	 * Hands out the adapter's own list, so changes made through it send no refresh message.
	 */
	public ArrayList<Recipient> getContacts() {
		return contacts;
	}

	public void addContact(Recipient contact) {
		contacts.add(contact);
		handler.sendMessage(handler.obtainMessage(-999));
	}

	public void removeContact(Recipient contact) {
		try {
			contacts.remove(contact);
			handler.sendMessage(handler.obtainMessage(-999));
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return (contacts == null) ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_item, null);
			holder = new ContactViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		Recipient contact = getContact(position);
		holder.nameView.setText(contact.getDisplayName());
		// appends size parameters to the photo address, e.g. a thumbSize of 120 gives photoUrl +
		// "?imageView2/2/w/120/h/120"
		String avatarUrl = contact.getPhotoUrl() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
		ImageHelper.getInstance().display(holder.avatar, avatarUrl, R.drawable.default_avator);
		return convertView;
	}

}
