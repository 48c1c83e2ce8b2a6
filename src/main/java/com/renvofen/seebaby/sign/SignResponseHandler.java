/*
 * Applies one server reply to SignMessageActivity on the UI thread, chosen by action code: 1093
 * updates the sd list, 1228 the teacher list and 1209 the poll interval. A message of -30000 with
 * result code 10000 marks a usable reply. For list replies, refreshFromTop decides whether entries
 * replace the list and reset paging or are appended. On a top refresh, entries not already in the
 * previous list are queued for readout once an earlier sync exists. Any exception ends the refresh
 * state.
 */
package com.renvofen.seebaby.sign;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.database.SignMsgCache;
import com.elraro.entity.Book;
import com.elraro.entity.PageRequest;
import com.elraro.entity.dto.SectionGroup;
import com.elraro.util.Logger;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.sign.audio.AudioPlayer2;

import java.util.ArrayList;

class SignResponseHandler implements Runnable {
	final SignMessageActivity	activity;
	final Object data;
	final String message;
	final int code;

	SignResponseHandler(SignMessageActivity activity, int code, String message, Object data)
	{
		this.activity = activity;
		this.code = code;
		this.message = message;
		this.data = data;
	}
	@Override
	public void run()
	{
		try
		{
			// 园所/班级签到列表
			if (code == 1093)
			{
				// Ends the refresh first so the spinner stops on every branch below.
				activity.signListView.onRefreshComplete();
				if ("-30000".equals(message))
				{
					SectionGroup response = (SectionGroup) data;
					if ("10000".equals(response.getResultCode()))
					{
						ArrayList<Book> newSignList = response.getEntries();
						activity.hasLoaded = true;
						if (activity.refreshFromTop)
						{
							activity.messageApi.startMessageTask("", 14);
							// 刷新清空语音队列
							if (activity.pendingNotices != null)
							{
								activity.pendingNotices.clear();
							}
							// 需要播放，且非首次刷新
							if (activity.prefs.getBooleanOrDefault("playaudio_swtich", false)
									&& newSignList != null && activity.lastSyncTime > 0)
							{
								for (int i = 0; i < newSignList.size(); ++i)
								{
									Book info = newSignList.get(i);
									// 比对sdSignList
									if (null != activity.sdSignList && activity.sdSignList.contains(info))
									{
										continue;
									}
									else
									{
										// 是否双倍播放
										if (activity.prefs.getBooleanOrDefault("playaudio_double",
												false))
										{
											// Quantity 2 marks the record for double playback.
											info.setQuantity(2);
										}
										activity.pendingNotices.add(info);
									}
								}
								AudioPlayer2.getInstance().enqueue(activity.pendingNotices);
							}
							// 记录本次同步时间
							activity.lastSyncTime = System.currentTimeMillis();
							activity.sdSignList = response.getEntries();
							if (activity.sdMode)
							{

								// The adapter is rebuilt only when the sd tab is showing; the
								// teacher tab keeps its list.
								activity.createAdapter();
							}
							activity.sdPage = 0;
							activity.sdPageCount = 0;
							activity.sdCursor = response.getLevel();
						}
						else
						{
							// Appending assumes sdSignList already holds an earlier page.
							activity.sdSignList.addAll(response.getEntries());
							activity.signAdapter.notifyDataSetChanged();
						}
						// Worked example: a refresh from the top resets sdPageCount, so the cache
						// gets page 1 and sdPageCount is 1. Each appended page then gets the next
						// page number.
						activity.sdPage = activity.sdPageCount;
						activity.sdPageCount++;
						// 记录缓存
						SignMsgCache.saveSignMsgs(response.getEntries(), ++activity.sdPage, activity.sdCursor);
						// noMorePages
						if (response.getEntries() == null || response.getEntries().size() < 30)
							activity.noMoreData = true;
						else
							activity.noMoreData = false;
						activity.findViewById(R.id.nullPages).setVisibility(View.GONE);
						activity.findViewById(R.id.signmsg_list).setVisibility(View.VISIBLE);
					}
					else
					{
						if (!TextUtils.isEmpty(response.getResultMessage()))
						{
							Toast.makeText(activity, response.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
						// 首次加载，刷新失败
						if (!activity.hasLoaded)
							activity.findViewById(R.id.nullPages).setVisibility(View.VISIBLE);
					}
				}
				// invoke mapi failed
				else
				{
					// 首次加载，刷新失败
					if (!activity.hasLoaded)
						activity.findViewById(R.id.nullPages).setVisibility(View.VISIBLE);
				}
			}
			// 老师签到列表
			else if (code == 1228)
			{
				if ("-30000".equals(message))
				{
					SectionGroup response = (SectionGroup) data;
					if ("10000".equals(response.getResultCode()))
					{
						ArrayList<Book> newSignList = response.getEntries();
						if (activity.refreshFromTop)
						{
							activity.messageApi.startMessageTask("", 14);
							// 刷新清空语音队列
							if (activity.pendingNotices != null)
							{
								activity.pendingNotices.clear();
							}
							// 需要播放，且非首次刷新
							if (activity.prefs.getBooleanOrDefault("playaudio_swtich", false)
									&& newSignList != null && activity.lastSyncTime > 0)
							{
								for (int i = 0; i < newSignList.size(); ++i)
								{
									Book info = newSignList.get(i);
									// 比对teacherSignList
									if (null != activity.teacherSignList && activity.teacherSignList.contains(info))
									{
										continue;
									}
									else
									{
										// 是否双倍播放
										if (activity.prefs.getBooleanOrDefault("playaudio_double",
												false))
										{
											info.setQuantity(2);
										}
										activity.pendingNotices.add(info);
									}
								}
								AudioPlayer2.getInstance().enqueue(activity.pendingNotices);
							}
							// 记录本次同步时间
							activity.lastSyncTime = System.currentTimeMillis();
							activity.teacherSignList = response.getEntries();
							// After a top refresh the next page to ask for is 2; each appended
							// reply moves it on by one.
							activity.teacherPage = 2;
							activity.teacherCursor = response.getLevel();
						}
						else
						{
							activity.teacherPage++;
							activity.teacherSignList.addAll(response.getEntries());
						}
						// noMorePages
						if (response.getEntries() == null || response.getEntries().size() < 30)
							activity.noMoreData = true;
						else
							activity.noMoreData = false;
						activity.findViewById(R.id.nullPages).setVisibility(View.GONE);
						activity.findViewById(R.id.signmsg_list).setVisibility(View.VISIBLE);
					}
					else
					{
						if (!TextUtils.isEmpty(response.getResultMessage()))
						{
							Toast.makeText(activity, response.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Runs even after a failed reply, showing whatever teacher list is held when the
				// teacher tab is selected.
				if (null != activity.teacherSignList && !activity.sdMode)
				{
					activity.findViewById(R.id.nullPages).setVisibility(View.GONE);
					activity.signAdapter.setEntities(activity.teacherSignList);
				}
				activity.signListView.onRefreshComplete();
			}
			// 获取签到数据拉取频率
			else if (code == 1209)
			{
				if ("-30000".equals(message))
				{
					PageRequest response = (PageRequest) data;
					if ("10000".equals(response.getResultCode()))
					{
						// Accepts only 5 to 60 and converts to milliseconds: 20 becomes 20000,
						// while 3 or 90 keep the current interval.
						if (response.getPageSize() >= 5 && response.getPageSize() <= 60)
							activity.pollIntervalMillis = response.getPageSize() * 1000;
						Logger.debug("6321", "retFrequency=" + response.getPageSize());
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a bad cast of data, still ends the refresh state.
			activity.signListView.onRefreshComplete();
		}
	}
}
