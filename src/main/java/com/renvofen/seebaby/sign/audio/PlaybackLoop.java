/*
 * Runs on the player's executor while running is true, handling the head of playQueue on each
 * pass. It reads the book's cache record and plays the file only when the recorded text matches
 * the text the book should say now. It then lowers the book's quantity and removes the book at
 * zero. Otherwise it asks AudioCacheManager for priority synthesis. Each pass ends by waiting for
 * completion up to 20 seconds, or sleeping 500 ms when nothing started, so a missing file is
 * rechecked about twice a second.
 */
package com.renvofen.seebaby.sign.audio;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.Book;
import com.elraro.util.Logger;

import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

class PlaybackLoop implements Runnable {
    final AudioPlayer2 player;

    PlaybackLoop(AudioPlayer2 player){
        this.player=player;
    }

    @Override
    public void run() {
        while(player.running){
            try{
                // Size is read without the lock; the lock is taken only to fetch the head, which
                // stays in the queue until its plays run out.
                if(player.playQueue.size() > 0 ){
                    //取得一个元素进行播放操作

                    Book item = null;
                    synchronized (player.playQueue) {
                        item = player.playQueue.getFirst();

                    }
                    Log.d("6321",((Book) item).getAuthor()+",mListData.size()="+ player.playQueue.size());
                    //查看队列前方元素的播放文件是否存在？如果不存在则不播放
                    //首先要计算出文件名称
                    String fileInfoID = item.getTitle() + (item.isVisible() ? "-B" : "-T");
                    String exitVal=player.keyBuilder.getString(fileInfoID);
                    String[] arrFile = exitVal.split("M&A&R&K");
                    String sound = "";
                    if (item.isVisible())
                        sound = item.getPublisher() + "，" + item.getAuthor();
                    else
                        sound = item.getAuthor() + "老师";

                    String filePath ="";
                    String soundValue="";
                    // Same parsing as synthesizeItem: a value that is not exactly path plus text
                    // leaves filePath empty and falls to the synthesis branch.
                    if (arrFile.length==2){
                        filePath=arrFile[0];
                        soundValue=arrFile[1];
                    }

                    // Reset each pass so the wait below knows whether start() succeeded this time.
                    player.playing = false;
                    if (!TextUtils.isEmpty(filePath) && soundValue.equals(sound)) {
                        try {
                            if (player.mediaPlayer != null) {
                                try {
                                    // stop() throws IllegalStateException while idle, as on first
                                    // use after new MediaPlayer(); reset() then returns the player
                                    // to idle so setDataSource is allowed.
                                    player.mediaPlayer.stop();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                                player.mediaPlayer.reset();
                            }
                            // The descriptor is needed only through setDataSource and prepare, so
                            // the stream is closed right after; playback then runs from the
                            // prepared player.
                            FileInputStream fs = new FileInputStream(filePath);
                            try {
                                player.mediaPlayer.setDataSource(fs.getFD());
                                player.mediaPlayer.prepare();
                            } finally {
                                fs.close();
                            }
                            player.mediaPlayer.start();
                            player.playing = true;
                            // Quantity counts remaining plays: a book at 2 plays, drops to 1 and
                            // stays at the head, so it plays again next pass; at 0 it leaves the
                            // queue.
                            item.setQuantity(item.getQuantity()-1);
                            if(item.getQuantity()<=0){
                                synchronized(player.playQueue){
                                    player.playQueue.remove(item);
                                }
                            }
                            Logger.info("6321","播放:"+item.getAuthor());

                        } catch (Exception e) {
                            Logger.info("6321", "播放异常:" + e.getMessage());
                            //是因为文件不存在而造成问题，统计需要添加此条记录到TTS音频队列的最后
                            //存在两种情况：1.没有数据导录播放； 2.数据不对播放
                            AudioCacheManager.getInstance().enqueue(item, true);
                            //移动到播放队列末尾
                            synchronized (player.playQueue) {
                                // Moving the failed book to the tail lets the books behind it play
                                // while its file is re-synthesized.
                                player.playQueue.remove(item);
                                player.playQueue.addLast(item);
                            }
                        }


                        // Set on every attempt, including failed ones; it only fires after a
                        // successful start().
                        player.mediaPlayer
                                .setOnCompletionListener(new PlaybackCompletionListener(this));
                    } else {
                        //记录没有这个文件的不播放
                        AudioCacheManager.getInstance().enqueue(item, true);

                    }
                    try {
                        if (player.playing) {
                            // The timeout moves on after 20 seconds even if completion never
                            // fires.
                            player.playSignal.tryAcquire(20, TimeUnit.SECONDS);
                        } else {
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //释放信号量
                    player.playSignal.drainPermits();

                }
            }catch(Exception ex){
                //停止100毫秒
                try {
                    // Any unexpected error, such as getFirst on a queue emptied by clearQueue
                    // after the size check, pauses 100 ms before the next pass.
                    Thread.sleep(100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
