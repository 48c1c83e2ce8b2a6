package com.elraro.database;

import com.elraro.entity.SendStatus;

import java.util.ArrayList;

public class PlaceholderCache
{
	public static ArrayList<SendStatus> queryStatuses(boolean all, int type) {
		return new ArrayList<SendStatus>();
	}
	
	public static void saveStatus(SendStatus status) {
		
	}
	
	public static void removeStatus(SendStatus status) {
		
	}
}
