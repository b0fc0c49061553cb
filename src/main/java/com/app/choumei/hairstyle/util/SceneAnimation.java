/*
 * Plays a frame animation by swapping an ImageView's background through a chain of postDelayed
 * runnables. One constructor takes a delay per frame and loops forever. The other takes one fixed
 * delay, plays the frames once and then calls onEndListener.
 */
package com.app.choumei.hairstyle.util;

import android.widget.ImageView;

public class SceneAnimation 
{
	private ImageView        mImageView;

	private int[]            mFrameRess;

	/**
	 * The delay before showing frame i, indexed like mFrameRess.
	 */
	private int[]            mDurations;
	
	/**
	 * The same delay for every frame, used only by playConstant.
	 */
	private int              mDuration;

	private int              mLastFrameNo;

	public SceneAnimation(ImageView pImageView, int[] pFrameRess, int[] pDurations, OnFrameListener onFrameAnimationListener ) 
	{

		mImageView   = pImageView;
		mFrameRess   = pFrameRess;
		mDurations   = pDurations;
		// Needs at least one frame: the first frame is shown at once and playback starts from
		// index 1, or from index 0 when there is only one frame.
		mLastFrameNo = pFrameRess.length - 1;

		mImageView.setBackgroundResource(mFrameRess[0]);
		play(Math.min(1, mLastFrameNo));
		
		this.onFrameAnimationListener = onFrameAnimationListener;
	}
	
	public SceneAnimation(ImageView pImageView, int[] pFrameRess, int pDurations , OnFrameListener onFrameAnimationListener ) 
	{

		mImageView   = pImageView;
		mFrameRess   = pFrameRess;
		mDuration    = pDurations;
		mLastFrameNo = pFrameRess.length - 1;

		mImageView.setBackgroundResource(mFrameRess[0]);
		// With a single frame this is playConstant(0), which shows the frame again and ends after
		// one interval.
		playConstant(Math.min(1, mLastFrameNo));
		
		this.onFrameAnimationListener = onFrameAnimationListener;
	}

	/**
	 * Waits the delay of the frame about to be shown, then shows it. With durations [100,200,300],
	 * frame 1 shows after 200 ms, frame 2 after 300 more and frame 0 after 100 more, and this loop
	 * has no stop.
	 */
	private void play(final int pFrameNo) 
	{
		mImageView.postDelayed(new Runnable() {
			@Override
			public void run() 
			{
				mImageView.setBackgroundResource(mFrameRess[pFrameNo]);

				if (pFrameNo == mLastFrameNo) 
				{
					play(0);
				} 
				else 
				{
					play(pFrameNo + 1);
				}
			}
		}, mDurations[pFrameNo]);
	}
	
	/**
	 * Stops after the last frame instead of wrapping. With 3 frames and 50 ms, frames show at 50
	 * and 100 ms, and onEndListener runs at 100 ms.
	 */
	private void playConstant(final int pFrameNo) 
	{
		mImageView.postDelayed(new Runnable() {
			@Override
			public void run() 
			{
				mImageView.setBackgroundResource(mFrameRess[pFrameNo]);

				if (pFrameNo == mLastFrameNo) 
				{
					onFrameAnimationListener.onEndListener();
				} 
				else 
				{
					playConstant(pFrameNo + 1);
				}
			}
		}, mDuration );
	}
	
	
	private OnFrameListener onFrameAnimationListener;
	
	public interface OnFrameListener{
		
		 public void onEndListener();
	}
}
