/*
 * Background thread that drains AudioCacheManager's two maps, always taking the first priority
 * entry before any normal one, and synthesizes each book in turn. It exits when both maps are
 * empty or stopped is set. Then it clears manager.worker so the next enqueue starts a new thread.
 */
package com.renvofen.seebaby.sign.audio;

import com.elraro.entity.Book;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

class CacheWorkerThread extends Thread{
	final AudioCacheManager manager;
	CacheWorkerThread(AudioCacheManager parent){
		manager = parent;
	}

	@Override
	public void run(){
		for(boolean more = !(manager.normalQueue.isEmpty() && manager.priorityQueue.isEmpty()); more && !manager.stopped; more = !(manager.normalQueue.isEmpty() && manager.priorityQueue.isEmpty())){
			//先检查priority
			if(!manager.priorityQueue.isEmpty()){
				String key = null;
				Object book = null;
				synchronized(manager.priorityQueue){
					Set<Entry<String, Object>> set = manager.priorityQueue.entrySet();
					Iterator<Entry<String, Object>> itr = set.iterator();
					Entry<String, Object> e = itr.next();
					key = e.getKey();
					// The same key in the normal map is dropped so a book handled with priority is
					// not synthesized a second time.
					synchronized (manager.normalQueue) {
						if(manager.normalQueue.containsKey(key))
							manager.normalQueue.remove(key);
					}

					book = e.getValue();
				}
				manager.synthesizeItem((Book) book);
				synchronized(manager.priorityQueue){
					// Priority entries are removed only after synthesis returns, so a re-enqueue
					// of the same key during synthesis overwrites the entry and is removed here
					// too; normal entries are removed before synthesis.
					manager.priorityQueue.remove(key);
				}
				more = !(manager.normalQueue.isEmpty() && manager.priorityQueue.isEmpty());
			}else if(!manager.normalQueue.isEmpty()){
				String key = null;
				Object book = null;
				synchronized(manager.normalQueue){
					Set<Entry<String, Object>> set = manager.normalQueue.entrySet();
					Iterator<Entry<String, Object>> itr = set.iterator();
					Entry<String, Object> e = itr.next();
					key = e.getKey();
					book = e.getValue();
					manager.normalQueue.remove(key);
				}
				manager.synthesizeItem((Book) book);
				more = !(manager.normalQueue.isEmpty() && manager.priorityQueue.isEmpty());
			}
		}
		manager.worker = null;
	}
}
