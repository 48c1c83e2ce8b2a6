/*
 * Groups two ViewHolders, a primary and a secondary, both created up front for the same
 * GroupedListAdapter2.
 */
package com.ui.adapter;

class HolderPair
{
	final GroupedListAdapter2 owner;
	ViewHolder primaryHolder;
	ViewHolder secondaryHolder;
	
	HolderPair(GroupedListAdapter2 owner)
	{
		this.owner = owner;
		primaryHolder = new ViewHolder(this.owner);
		secondaryHolder = new ViewHolder(this.owner);
	}
}
