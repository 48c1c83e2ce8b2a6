/*
 * Bounded FIFO of DataPackets that starts accepting only from a key frame. When it fills, it
 * empties itself and waits again for a key frame. Inserts, removals and clears are synchronized on
 * the queue object.
 */
package com.elraro.sdk.v;

import android.util.Log;

import java.util.LinkedList;

public class PacketQueue {
    private LinkedList<DataPacket> queue;
    private int maxSize = 150;
    /**
     * True after a flush or overflow until a key frame is accepted.
     */
    private boolean bWaitKeyFrame = true;
    /**
     * Counts key frames added and decrements when one is taken by GetDataPacket.
     */
    private int nKeyframeTotal = 0;

    public int getKeyframeTotal() {
        return this.nKeyframeTotal;
    }

    public LinkedList<DataPacket> getQueue() {
        return this.queue;
    }

    /**
     * Builds a space-separated list of queued timestamps, or "no data" when the queue is empty.
     */
    public String getQueueInfo() {
        String content = "no data";
        for (int i = 0; i < this.queue.size(); i++) {
            if (i == 0) {
                content = this.queue.get(i).getTimeStamp() + " ";
            } else {
                DataPacket p = this.queue.get(i);
                content = content + p.getTimeStamp() + " ";
            }
        }
        return content;
    }

    public synchronized void Clear() {
        Log.d("queue", "queue is flushed!");
        this.queue.clear();
        this.bWaitKeyFrame = true;
    }

    public synchronized DataPacket GetDataPacket() {
        DataPacket data = null;
        if (this.queue.size() > 0) {
            data = this.queue.get(0);
            if (data.getnKeyFrameFlag() == 1) {
                this.nKeyframeTotal--;
            }
            this.queue.remove(0);
        }
        return data;
    }

    /**
     * Example with maxSize 150: at 150 queued packets the queue is cleared, so a following non-key
     * packet returns false and a key frame is stored as the new head.
     */
    public synchronized boolean InsertDataPacket(DataPacket datapkt) {
        boolean added = false;
        // A full queue is dropped and refilled starting from the next key frame
        if (this.maxSize <= this.queue.size()) {
            this.queue.clear();
            this.bWaitKeyFrame = true;
        }
        if (!this.bWaitKeyFrame || datapkt.getnKeyFrameFlag() == 1) {
            if (datapkt.getnKeyFrameFlag() == 1) {
                this.nKeyframeTotal++;
            }
            if (this.queue.add(datapkt)) {
                this.bWaitKeyFrame = false;
                added = true;
            }
        }
        return added;
    }

    /**
     * Removes audio packets one at a time, each pass scanning from the head for the first match.
     * It stops early once no audio remains, and never makes more passes than the starting size.
     */
    public synchronized void ClearAudioData() {
        int size = this.queue.size();
        for (int i = 0; i < size; i++) {
            DataPacket packet = null;
            int j = 0;
            while (true) {
                if (j >= this.queue.size()) {
                    break;
                } else if (this.queue.get(j).getnDataType() == ConstValue.AUDIO_DATA) {
                    packet = this.queue.get(j);
                    break;
                } else {
                    j++;
                }
            }
            if (packet == null) {
                return;
            }
            this.queue.remove(packet);
        }
    }

    public int GetSize() {
        return this.queue.size();
    }

    public int GetMaxSize() {
        return this.maxSize;
    }

    public PacketQueue(int size) {
        this.queue = new LinkedList<>();
        this.maxSize = size;
    }

    public PacketQueue() {
        this.queue = new LinkedList<>();
    }
}
