package com.engine.Kernel;

/**
 * One timer of TimerManager: endTime holds the start moment and duration the expected end.
 */
class TimingInfo {
	int index;
	int count;
	float scale;
	long endTime;
	long duration;
	long startTime;
	int flags;
}
