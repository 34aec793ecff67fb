/*
 * Runs numbered countdown timers against the currentTime clock, with each id indexing the timers
 * vector. allocTimer hands out a stopped timer, startTimer or startTimerScaled stamps its start
 * from currentTime, and getElapsed, getRemaining and isFinished read progress from the clock at
 * the moment they are called. Slot 0 is a sentinel marked deleted, and getTimer returns it for any
 * out-of-range id, so a call with a bad id logs an error and then does nothing.
 */
package com.engine.Kernel;

import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

/** 
 * 计时管理器
 *
 * 计时状态：1 启动，2 停止，3 暂停，5 已删除，6 结束
 */
public class TimerManager {
    protected    Vector    timers;                /**< 计时信息集合 */
    protected    int       capacity,              /**< 容量大小 */
                           nextId;                /**< 下一个ID */
    /**
     * The clock that every timer is measured against; elapsed values change only as this value
     * moves.
     */
    public       long      currentTime;           /**< 当前时间 */
    protected    ArrayList freeIds;               /**< 存放已经被删除了的计时器id */
    
    /**
     * 初始化计时管理器
     */
    public TimerManager() {
        capacity = 20;
        currentTime = 0;
        timers = new Vector(capacity);
        freeIds = new ArrayList();    
        nextId = 0;
        //分配一个永远停止的TimingInfo
        allocTimer();
        ((TimingInfo)timers.get(0)).flags = 5;
    }

    /**
     * 开辟一个计时信息
     * @return 计时
     * 返回ID
     */
    public int allocTimer() {
        int freeId;
        TimingInfo timer;
        
        // Ids in freeIds are reused in the order they were stored before the vector grows; a new
        // id equals the vector size before the add, because nextId and the size grow together.
        if (freeIds.size() != 0) {
            freeId = (Integer)freeIds.get(0);
            timer = getTimer(freeId);
            freeIds.remove(0);
        } else {
            //队列为空，扩充队列
            timer = new TimingInfo();
            timers.add(timer);
                
            freeId = nextId;
            ++nextId;
        }

        //初始化默认设置
        timer.index     = freeId;
        timer.count     = 0;
        timer.scale     = 1;
        timer.endTime   = 0;
        timer.duration  = 0;
        timer.flags     = 2;

        return freeId;
    }

    /**
     * 停止指定的计时
     * @param i
     * 计时ID 
     */    
    public void stopTimer(int i) {
        TimingInfo timer = getTimer(i);
        
        //如果计时未开辟或已经删除了，则不做处理
        if(0 == timer.index || timer.flags == 5)
            return;

        // Stopping keeps count and the start stamp; getElapsed and getRemaining return -1 for a
        // stopped timer, since only flags 1, 3 and 6 are computed.
        timer.flags = 2;
    }

    /**
     * 启动一个指定的计时
     * @param i
     * ID
     * @param count
     * 计时时间
     */
    public void startTimer(int i, int count) {
        startTimerScaled(i, count, 1);
    }
    
    /** 
     * 
     * @param i
     * ID
     * @param count
     * 计时时间
     * @param scale
     * 刻度
     */
    public void startTimerScaled(int i, int count, float scale) {    
        TimingInfo timer = getTimer(i);

        //如果计时未开辟或已经删除了，则不做处理
        if(0 == timer.index || timer.flags == 5)
            return;

        timer.count = count;
        timer.scale = scale;
        // endTime holds the start moment, not the end; duration is start plus count, which is the
        // end moment.
        timer.endTime = currentTime;
        timer.duration = timer.endTime + timer.count;
        timer.startTime = 0;
        timer.flags = 1;
    }
    
    /** 
     * 
     * @param i
     * ID
     * @return 返回计时过去的时间
     */
    public int getElapsed(int i) {   
        int ret = -1;
        TimingInfo timer = getTimer(i);

        if(0 == timer.index || timer.flags == 5)
            return ret;

        switch (timer.flags) {
        case 1:
        case 3:
        case 6:
            // A paused timer reports duration minus endTime instead of reading the clock.
            if (3 == timer.flags)
                ret = (int)(timer.duration - timer.endTime);
            else {
                // With startTime 0 the scaled value is raw elapsed times scale. Example: started
                // at currentTime 1000 with count 500 and scale 2, at currentTime 1300 the raw 300
                // becomes 600, which is at least 500, so the timer is flagged 6 and 500 is
                // returned.
                ret = (int)(currentTime - timer.endTime);

                if (1 != timer.scale)
                    ret = (int)((ret - timer.startTime) * timer.scale + timer.startTime);
                if (ret >= timer.count) {
                    //计时器-1的时候表示计时器永远不会停下来
                    if (-1 != timer.count)
                        timer.flags = 6;
                    ret = timer.count;
                }
            }
        default:
            break;
        }

        return ret;
    }

    /** 
     * 
     * @param i
     * 计时器ID
     * @return 计时器的剩余time
     */
    public int getRemaining(int i) {
        int ret = -1;
        TimingInfo timer = getTimer(i);
        if(0 == timer.index || timer.flags == 5)
            return ret;

        switch (timer.flags) {
        case 1:
        case 3:
        case 6:   
            // Once getElapsed clamps to count this gives 0, and the getElapsed call can also flag
            // the timer as finished.
            ret = timer.count - getElapsed(i);
            break;
        default:
            break;
        }

        return ret;
    }

    public boolean isFinished(int i) {
        //------------------------------------------------------------------------------------------------
        //这里增加判断的顺序为了获得该计时器是否在finished状态的时候，需要再它调用过一次本函数再判断，
        //不然的话,getElapsed(i)中设置的finished会过期
        //------------------------------------------------------------------------------------------------
        getElapsed(i);
        TimingInfo timer = getTimer(i);

        return (6 == timer.flags && timer.count != -1);
    }
    
    /** 
     * 
     * @param i
     * ID
     * @return 通过ID，获取计时信息对象
     */
    protected TimingInfo getTimer(int i) {
        TimingInfo ret = null;

        if(i < 0 || i >= timers.size()){
            //这里是处理例如TimingInfo[-1]的情况
            Log.e("debug", "Not find timer id = " + i);
            ret = (TimingInfo)timers.get(0);
        }
        else
            ret = (TimingInfo)timers.get(i);
        
        return ret;
    }
}
